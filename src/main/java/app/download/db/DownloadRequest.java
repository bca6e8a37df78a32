package app.download.db;

/**
 * One download that DownloadManager2 runs: the file at url goes to savePath. type and priority
 * are the caller's kind and rank of the task, tag its own key.
 */
public class DownloadRequest {
    public String url;
    public String savePath;
    public String tag;
    public int type;
    public int priority;
}
