/*
 * Download callbacks, fired on a pool thread, for start, failure, and finish with the saved path.
 */
package download;

public interface DownloadListener {
    void onStart(DownloadModel model);

    void onFail(DownloadModel model);

    void onFinish(DownloadModel model, String path);
}
