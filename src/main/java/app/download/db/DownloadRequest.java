package app.download.db;

/**
 * One download that DownloadManager2 runs: the file at url goes to savePath. type and priority
 * are the caller's kind and rank of the task, tag its own key. downloadedBytes and totalBytes are
 * its progress; mode, limit, title, isResumable and isShowNotification are the caller's settings
 * of it (this manager downloads every task whole, without a notification).
 */
public class DownloadRequest {
    public String url;
    public String savePath;
    public String tag;
    public int type;
    public int priority;
    public long downloadedBytes;
    public long totalBytes;
    public int mode;
    public int limit;
    public String title;
    public boolean isResumable;
    public boolean isShowNotification;
}
