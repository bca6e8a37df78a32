/*
 * Reloads a host's page from its configured path after clearing the host's state and resetting
 * WebBridgeHandler.
 */
package app.lua.view;

import app.lua.view.handler.WebBridgeHandler;

public class ReloadTask implements Runnable {
    public final LuaViewHost host;
    public final String text;

    public ReloadTask(LuaViewHost host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void run() {
        if (!this.host.isDestroyed()) {
            LuaViewHost luaViewHost = this.host;
            // Does nothing when the host is destroyed or has no parent or context.
            if (luaViewHost.parent != null && luaViewHost.context != null) {
                this.host.clearState();
                WebBridgeHandler.reset();
                LuaViewHost luaViewHost2 = this.host;
                luaViewHost2.load(null, luaViewHost2.config.path);
            }
        }
    }
}
