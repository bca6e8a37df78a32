/*
 * Writes a string into a cache file that the bridge resolves from folder and file name, and logs
 * how long the write took.
 */
package app.bridge.file;

import app.util.FileUtils;
import app.base.log.DebugLogger;

import app.logging.DebugLog;

import java.io.File;

public class FileWriteTask implements Runnable {
    public final String folder;
    public final FileCacheBridge bridge;
    public final String fileName;
    public final String content;

    public FileWriteTask(FileCacheBridge bridge, String folder, String fileName, String content) {
        this.bridge = bridge;
        this.folder = folder;
        this.fileName = fileName;
        this.content = content;
    }

    @Override
    public void run() {
        long s = System.currentTimeMillis();
        try {
            File file = bridge.getCacheFile(bridge.getContext(), folder, fileName);
            // A null file from the bridge means nothing is written.
            if (file == null) {
                return;
            }
            // An existing file is deleted first so its old content is not kept, and a missing one
            // is created empty.
            if (file.exists()) {
                file.delete();
            } else {
                file.createNewFile();
            }
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            FileUtils.writeBytes(content.getBytes(), file);
            DebugLog.debug("n", "jorin------写入文件内容耗时 " + (System.currentTimeMillis() - s) + "   file " + file.getAbsolutePath());
        } catch (Exception e) {
            // Failures are only logged, and the caller gets no result.
            DebugLogger.getInstance().logError(e);
        }
    }
}
