/*
 * Download callbacks: one start call per queued request and one end call per finished request.
 */
package app.videodownload;

public interface DownloadListener {
    void onDownloadEnd(DownloadRequest downloadRequest);

    void onDownloadStart();
}
