/*
 * Owns the shared DialogQueue and the active/deferred state flags. insertDialog adds a dialog and
 * posts a ShowQueueDialog attempt to the main thread. onResult resets active, deferred and
 * lastInsertedKey when a dialog result comes back. releaseIfNotDeferred is the background step
 * that DialogDispatcher.resume schedules.
 */
package app.dialog.queue;

import com.galravan.mdlog.MDLog;

import app.common2.AppUtilsKt;

import java.util.List;
import java.util.Objects;

/**
 * Priority Dialog manager
 */
public final class PriorityDialogManager implements ResultCallback {

    /**
     * State flag
     */
    public boolean active;
    public boolean deferred;

    public final String TAG;

    public String lastInsertedKey;

    public final DialogQueue queue;

    public PriorityDialogManager() {
        TAG = "PriorityDialogManager";
        lastInsertedKey = "";
        queue = new DialogQueue();
    }

    /**
     * Calls setFlagDefault only if, at the moment it runs, active is set and deferred is clear.
     */
    public static final void releaseIfNotDeferred(PriorityDialogManager manager) {
        if (manager.active && !manager.deferred) {
            AppUtilsKt.setFlagDefault(manager, false, 1, null);
        }
    }

    @Override
    public void onResult(boolean isShow) {
        active = false;
        deferred = false;
        lastInsertedKey = "";
    }

    public void insertDialog(PriorityDialog dialogWrapper) {
        // A dialog whose pageId equals lastInsertedKey is dropped without a log line. A dialog
        // equal to one already in the set is not added again, but it still triggers a show attempt
        // and a log.
        if (!Objects.equals(dialogWrapper.pageId, lastInsertedKey)) {
            queue.items.add(dialogWrapper);

            // Attempt to show next
            AppUtilsKt.runOnMainThread(new ShowQueueDialog(this));

            MDLog.i(TAG, "Insert-:" + dialogWrapper.pageId);
        }
    }

    public void insertAll(List<PriorityDialog> dialogWrappers) {
        for (PriorityDialog wrapper : dialogWrappers) {
            insertDialog(wrapper);
        }
    }
}
