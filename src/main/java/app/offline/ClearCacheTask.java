/*
 * Wipes the offline data on disk, empties the in-memory store, then reports the result through an
 * optional callback.
 */
package app.offline;

import app.callback.OfflinePackageCallback;

public final class ClearCacheTask implements Runnable {
    public final OfflinePackageCallback callback;

    public ClearCacheTask(OfflinePackageCallback offlinePackageCallback) {
        this.callback = offlinePackageCallback;
    }

    @Override
    public final void run() {
        boolean clearOfflineData = OfflineUtilsKt.clearOfflineData();
        // The store is cleared even when the disk wipe fails, so the callback reports only the
        // outcome of clearOfflineData.
        OfflinePackageCache.store.clear();
        OfflinePackageCallback offlinePackageCallback = this.callback;
        if (offlinePackageCallback != null) {
            if (clearOfflineData) {
                offlinePackageCallback.onSuccess(null);
            } else {
                offlinePackageCallback.onError("清除失败");
            }
        }
    }
}
