/*
 * When run, stores the current System.currentTimeMillis() value as the package's check time in the
 * manager's shared checkTimeStore, the store from which the update task reads check intervals.
 */
package app.offline;

public class UpdateCheckTimeRecorder implements Runnable {

    public final BatchDownloadManager manager;
    public final String packageName;

    public UpdateCheckTimeRecorder(BatchDownloadManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        this.manager.checkTimeStore.recordCheckTime(this.packageName, System.currentTimeMillis());
    }
}
