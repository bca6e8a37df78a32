/*
 * Callback contract through which a task reports success, an error, or progress text.
 */
package mk.task.callback;

import mk.task.impl.MKTask;

public interface TaskCallback {
    void onSuccess(MKTask task);
    void onError(MKTask task, Throwable e);
    void onProgress(MKTask task, String progress);
}
