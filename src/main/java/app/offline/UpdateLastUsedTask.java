/*
 * Records the current time as the named package's last-used time in the shared OfflinePackageCache
 * store.
 */
package app.offline;

public final class UpdateLastUsedTask implements Runnable {
    public final String packageName;

    public UpdateLastUsedTask(String str) {
        this.packageName = str;
    }

    @Override
    public final void run() {
        OfflinePackageCache.store.setLastUsed(this.packageName, System.currentTimeMillis());
    }
}
