/*
 * Passes its JSON to the PageSpeedManager callback. It then flushes the manager's pendingJson once
 * more than 2000 ms have passed since lastTime. Before that point, pendingJson is kept for a later
 * run.
 */
package app.tracking;

import org.json.JSONObject;

public class CallbackRunnable implements Runnable {

    public final PageSpeedManager manager;
    public final JSONObject json;

    public CallbackRunnable(PageSpeedManager manager, JSONObject json) {
        this.manager = manager;
        this.json = json;
    }

    @Override
    public void run() {
        if (manager.callback != null && json != null) {
            manager.callback.onResult(json);
        }

        if (manager.pendingJson == null) {
            return;
        }

        // Example: with lastTime 10000, a run at 12500 flushes, while a run at exactly 12000 keeps
        // the JSON.
        if (System.currentTimeMillis() - manager.lastTime > 2000) {
            if (manager.isActive() && manager.callback != null) {
                manager.callback.onResult(manager.pendingJson);
            }
            // Cleared even when the manager is inactive or has no callback, so the JSON is dropped
            // unsent.
            manager.pendingJson = null;
        }
    }
}
