/*
 * Keeps one process-wide cache that maps a resource, a folder name and a URL to a file path. Paths
 * are laid out as a prefetch root under the app cache directory, then a subdirectory named by the
 * hash of the resource's string form, then one named by the hash of the folder, and the file is
 * named by the hash of the URL. getCachedFile first checks the in-memory map and falls back to
 * building that path, creating the directories on the way.
 */
package app.cache;

import android.text.TextUtils;

import app.common.component.offline.storage.AppStorage;
import app.res.storage.media.MediaEditor;
import app.text.StringUtils2;

import java.io.File;
import java.util.HashMap;

/**
 * 预取缓存管理
 */
public class PrefetchCache {

    /**
     * Double-checked locking in getInstance depends on this field being volatile, so no thread
     * sees a half-built instance.
     */
    public static volatile PrefetchCache instance;

    public MediaEditor store;

    public HashMap<String, File> filesByName;
    public final Object stateLock = new Object();  // 状态锁
    public final Object fileLock = new Object();  // 文件锁
    public static File cacheDir;

    public PrefetchCache() {
        store = new MediaEditor();
        filesByName = new HashMap<String, File>();
    }

    public static PrefetchCache getInstance() {
        if (instance == null) {
            synchronized (PrefetchCache.class) {
                if (instance == null) {
                    instance = new PrefetchCache();
                }
            }
        }
        return instance;
    }

    /**
     * Joins by plain string concatenation, so a null resource becomes "null"; for example resource
     * "r", url "u" and tag "t" give "r_ut".
     */
    public static String buildKey(Object resource, String url, String extraTag) {
        String key = resource + "_" + url;
        if (extraTag != null) {
            key += extraTag;
        }
        return key;
    }

    /**
     * 获取文件在本地的缓存
     */
    public File getCachedFile(Object resource, String folder, String url) {
        synchronized (fileLock) {
            // 获取缓存
            File file = filesByName.get(url);
            // A mapped file that was deleted from disk is treated as a miss and the path is
            // rebuilt.
            if (file != null && file.exists()) {
                return file;
            } else {
                file = null;
            }
            File parent = getOrCreateDir(resource, folder);
            if (parent != null) {
                // Only the path is built here; the file itself is not created, only its parent
                // directories.
                file = new File(parent, StringUtils2.hash(url));
            }
            return file;
        }

    }

    /**
     * Returns null for an empty or null folder, and a null resource throws NullPointerException
     * from toString.
     */
    public final File getOrCreateDir(Object resource, String folder) {
        // 1. 验证
        if (TextUtils.isEmpty(folder)) {
            return null;
        }
        folder = StringUtils2.hash(folder);
        // 2. 当前资源名
        String resourceName = resource.toString();
        String id = StringUtils2.hash(resourceName);
        // 3. 预取目录
        if (cacheDir == null) {
            File olds = AppStorage.getDirectory("cache");
            AppStorage.ensureDirectory(olds);
            File prefetchDir = new File(olds, "WX_PREFETCH");
            if (!prefetchDir.exists()) {
                prefetchDir.mkdirs();
            }
            cacheDir = prefetchDir;
        }
        //  获取子目录
        File child = new File(cacheDir, id);
        if (!child.exists()) {
            child.mkdirs();
        }
        File file = new File(child, folder);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
