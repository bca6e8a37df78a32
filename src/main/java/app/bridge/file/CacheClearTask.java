/*
 * Deletes either the whole app cache directory or one entry in it, using the handler's context.
 */
package app.bridge.file;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.util.FileNameUtil;
import app.util.FileUtils;
import app.storage.AppStorage;

public class CacheClearTask implements Runnable {

    public final FileCacheBridge handler;
    public final String fileName;

    public CacheClearTask(FileCacheBridge handler, String fileName) {
        this.handler = handler;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // An empty name clears the whole cache directory
        if (TextUtils.isEmpty(fileName)) {
            FileUtils.delete(AppStorage.getCacheDir(handler.getContext()));
        } else {
            Context context = handler.getContext();
            // The deleted entry is the encoded form of fileName inside the cache directory, not
            // the raw name.
            String cacheName = FileNameUtil.encode(TextUtils.isEmpty(fileName) ? "" : fileName);
            File dir = AppStorage.getCacheDir(context);
            FileUtils.delete(new File(dir, cacheName));
        }
    }
}
