/*
 * Runnable that, when run, tells the host's renderer to refresh.
 */
package app.lua.view;

public class RefreshTask implements Runnable {
    public final LuaViewHost host;

    public RefreshTask(LuaViewHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.renderer.refresh();
    }
}
