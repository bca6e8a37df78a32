/*
 * Names the WebView data directory: fixed before Android P, and from P on built with a stored
 * suffix. The lock helper checks the lock file in a suffixed directory under the app data dir. If
 * it cannot lock that file here, it deletes the file and creates a new empty one.
 */
package app.mk.session;

import android.annotation.TargetApi;
import android.os.Build;

import app.common.context.AppContextHolder;
import app.storage.kv.DataStoreStorageKt;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public final class WebViewDirs {
    public static final String getWebViewDirName() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return "app_webview";
        }
        // For example, a stored suffix "abc" on API 28 gives "app_webview_abc".
        return "app_webview_" + DataStoreStorageKt.getString("key_web_view_directory_suffix", "");
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static final void releaseWebViewLock(String suffix) {
        File dataDir = AppContextHolder.getContext().getDataDir();
        String absolutePath;
        if (dataDir == null) {
            absolutePath = null;
        } else {
            absolutePath = dataDir.getAbsolutePath();
        }
        if (absolutePath == null) {
            return;
        }
        File file = new File(absolutePath + "/app_webview_" + suffix + "/webview_data.lock");
        if (file.exists()) {
            // A lock file that cannot be locked here is replaced by a new one.
            boolean deleted;
            try {
                // tryLock returns null when another process holds the lock; closing an acquired
                // lock releases it and leaves the file as it is.
                FileLock tryLock = new RandomAccessFile(file, "rw").getChannel().tryLock();
                if (tryLock != null) {
                    tryLock.close();
                    return;
                }
                // Recreation below runs only when this delete succeeded and the file is gone.
                deleted = file.delete();
            } catch (Throwable e) {
                // Any throw, such as a lock already held in this process, takes the same
                // delete-and-recreate path, and errors are swallowed.
                if (file.exists() && file.delete()) {
                    try {
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            try {
                if (deleted && !file.exists()) {
                    file.createNewFile();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
