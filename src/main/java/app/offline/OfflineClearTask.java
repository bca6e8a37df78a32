/*
 * Runnable that deletes offline package data on disk, empties the manager's in-memory package
 * cache and then reports the result to an optional callback.
 */
package app.offline;

import app.callback.OfflinePackageCallback;

public class OfflineClearTask implements Runnable {

    public final OfflinePackageManager manager;
    public final OfflinePackageCallback callback;

    public OfflineClearTask(OfflinePackageManager manager, OfflinePackageCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success = OfflineUtilsKt.clearOfflineData();
        // The cache is emptied whether or not the disk wipe reported success.
        manager.packageCache.clear();
        // A null callback is allowed, and the wipe still runs.
        if (null != callback) {
            if (success) {
                callback.onSuccess(null);
            } else {
                callback.onError("清除失败");
            }
        }
    }
}
