/*
 * Timer task that calls refresh on its owning render handler each time the timer fires.
 */
package app.media.render;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {

    public final RenderHandler owner;

    public RefreshTask(final RenderHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
