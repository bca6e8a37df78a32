package app.download.util;

import java.io.File;

import app.download.db.DownloadRequest;

/** Files of a download task. */
public final class DownloadFileUtil {
    private DownloadFileUtil() {
    }

    /** Deletes the task's file and the partial file a running download writes beside it. */
    public static void deleteTaskFiles(DownloadRequest task) {
        if (task == null || task.savePath == null) {
            return;
        }
        new File(task.savePath).delete();
        new File(task.savePath + ".part").delete();
    }
}
