/*
 * Counts activities that have started but not stopped, to detect foreground and background
 * transitions. The first start stops both workers and the last stop starts them again; the primary
 * worker is touched only when the global option reports ready.
 */
package app.hotfix.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts at 0 and reaches 0 again only when every started activity has stopped.
     */
    public int startedCount = 0;

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            HotfixManager manager = HotfixManager.getInstance();
            // Runs before either worker is touched, so a missing status aborts the transition by
            // throwing.
            HotfixGlobals.checkStatus();
            manager.getSecondaryWorker().stop();
            if (HotfixGlobals.isOptionReady()) {
                manager.getPrimaryWorker().stop();
            }
        }
    }

    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            HotfixManager manager = HotfixManager.getInstance();
            HotfixGlobals.checkStatus();
            manager.getSecondaryWorker().start();
            if (HotfixGlobals.isOptionReady()) {
                manager.getPrimaryWorker().start();
            }
        }
    }
}
