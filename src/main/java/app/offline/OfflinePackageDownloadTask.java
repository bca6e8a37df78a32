/*
 * Runs a full download of one offline package. It reads the package's current file size from the
 * manager and opens a report entry keyed by package name, the fixed version 10086 and the URL. It
 * then asks the manager to download with type 0, that same version and a last argument of 0, and
 * passes the boolean outcome to the optional listener with null arguments.
 */
package app.offline;

import app.callback.OfflinePackageCallback;
import app.stats.report.ReportDispatcher;
import app.stats.report.ReportEntry;

public class OfflinePackageDownloadTask implements Runnable {

    public final BatchDownloadManager manager;
    public final String packageName;
    public final String url;
    public final OfflinePackageCallback listener;

    public OfflinePackageDownloadTask(
            BatchDownloadManager manager,
            String packageName,
            String url,
            OfflinePackageCallback listener
    ) {
        this.manager = manager;
        this.packageName = packageName;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        OfflinePackage offlinePackage = this.manager.getPackage(this.packageName);
        ReportEntry reportEntry = new ReportEntry();
        reportEntry.packageName = this.packageName;
        reportEntry.start();
        reportEntry.setFileSize(offlinePackage.getFileSize());
        // Unlike the update task, no check phase is timed here, so the duration is set to -1 and
        // the download is never marked incremental.
        reportEntry.setDuration(-1L);
        reportEntry.setIncremental(false);
        reportEntry.url = this.url;

        String key = BatchDownloadManager.buildReportKey(
                this.packageName,
                10086L,
                this.url
        );
        ReportDispatcher.getInstance().startReport(key, reportEntry);

        boolean isSuccess = this.manager.downloadPackage(
                this.packageName,
                this.url,
                0,
                10086L,
                0L
        );
        if (this.listener != null) {
            if (!isSuccess) {
                this.listener.onFailure(null);
            } else {
                this.listener.onSuccess(null);
            }
        }
    }
}
