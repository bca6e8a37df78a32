/*
 * Runs downloads on a four-thread pool, writes each body into an app files directory and reports
 * to listeners grouped by the model's key. enqueue registers the listener and, unless an equal
 * model is pending, queues a task that dispatches start, calls writeToDisk, dispatches finished or
 * fail, then releases the model. This class touches the static pending set and listener map only
 * inside synchronized methods. Pending matches by equals, which includes extra, while listeners
 * use getKey, which omits it, so models that differ only in extra both download but share one
 * listener set.
 */
package download;

import android.text.TextUtils;

import app.util.FileUtils;
import app.common.context.AppContextHolder;

import app.di.RetrofitUtil;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;

public final class DownloadManager2 {

    public static final DownloadManager2 INSTANCE = new DownloadManager2();
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    public static Set<DownloadModel> pending = new LinkedHashSet<>();
    public static final Map<String, Set<DownloadListener>> listeners = new LinkedHashMap<>();

    public final synchronized void enqueue(DownloadModel model, DownloadListener listener) {
        Intrinsics.checkNotNullParameter(model, "model");
        MDLog.i("DownloadManager", Intrinsics.stringPlus("download:", new Gson().toJson(model)));
        if (listener != null) {
            // A repeat enqueue for a key already in progress only adds its listener to the
            // existing set, so that listener also gets the running task's remaining callbacks; an
            // equal listener is stored once.
            Set<DownloadListener> set = listeners.get(model.getKey());
            Set<DownloadListener> set2 = set;
            if (set == null) {
                set2 = new LinkedHashSet<>();
            }
            set2.add(listener);
            listeners.put(model.getKey(), set2);
        }
        // An equal model that is already pending gets no second task; it leaves pending only when
        // the running task's finally block calls release.
        if (!pending.contains(model)) {
            pending.add(model);
            executor.execute(() -> {
                    try {
                        INSTANCE.dispatch("start", model, "");
                        // writeToDisk returns null on any failure it handles, so a null or empty
                        // path is turned into an exception to share the fail path below.
                        String it = INSTANCE.writeToDisk(model);
                        boolean empty = TextUtils.isEmpty(it);
                        if (empty) {
                            throw new IOException("write to disk failed");
                        }
                        if (it != null) {
                            INSTANCE.dispatch("finished", model, it);
                        }

                    } catch (Exception e) {
                        try {
                            // Cleanup rebuilds the target from dirName and fileName under the same
                            // root, and skips deletion when that path resolves outside the root.
                            File dir = model.externalDir ? AppContextHolder.context.getExternalFilesDir(null) : AppContextHolder.context.getFilesDir();
                            if (dir != null) {
                                File target = new File(new File(dir, model.dirName), model.fileName);
                                if (isWithin(dir, target)) {
                                    FileUtils.delete(target);
                                }
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        INSTANCE.dispatch("fail", model, "");
                    } finally {
                        INSTANCE.release(model);
                    }


            });
        }
    }




    /**
     * Blocks the calling thread on the HTTP call and streams the body to parent/dirName/fileName,
     * returning the absolute path or null. A null body, dirName, fileName or directory yields
     * null, and Retrofit gives a null body for non-2xx responses. An exception from execute
     * propagates to the caller.
     */
    public final String writeToDisk(DownloadModel model) throws IOException {
        String absolutePath = null;
        Intrinsics.checkNotNullParameter(model, "model");
        DownloadApi downloadApi = (DownloadApi) RetrofitUtil.INSTANCE.create(DownloadApi.class);
        Call<ResponseBody> download = downloadApi.download(model.url);
        ResponseBody response_ = download.execute().body();
        File parent = getDownloadDir(model);
        String dirName = model.dirName;
        String fileName = model.fileName;
        if (response_ != null) {
            if (dirName != null){
                if (fileName != null && parent != null) {
                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        // The parent's absolute path is stripped from dirName so that an absolute
                        // name under it still nests correctly: with parent /data/files and dirName
                        // /data/files/img the directory is /data/files/img, not a doubled path.
                        File dirFile= new File(parent, dirName.replace(parent.getAbsolutePath(), ""));
                        File file = new File(dirFile, fileName);
                        // Both checks use canonical paths, so names with .. that climb out of the
                        // download directory are rejected; the exception is caught below, which
                        // leaves absolutePath null.
                        if (!isWithin(parent, dirFile) || !isWithin(parent, file)) {
                            throw new IOException("path outside download dir");
                        }
                        boolean exists = dirFile.exists();
                        if (!exists || !dirFile.isDirectory()){
                            dirFile.mkdirs();
                        }
                        inputStream = response_.byteStream();
                        outputStream = new FileOutputStream(file);
                        byte[] buff = new byte[4096];
                        while (true) {
                            int read = inputStream.read(buff);
                            if (read == -1) {
                                break;
                            } else {
                                outputStream.write(buff, 0, read);
                            }
                        }
                        outputStream.flush();
                        absolutePath = file.getAbsolutePath();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e5) {
                                e5.printStackTrace();
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e6) {
                                e6.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return absolutePath;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links; the trailing separator keeps
     * a sibling such as /data/files2 from counting as inside /data/files, while the base itself
     * counts as within.
     */
    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    /**
     * getExternalFilesDir can return null when shared storage is unavailable, and writeToDisk then
     * returns null.
     */
    public final File getDownloadDir(DownloadModel model) {
        return model.externalDir ? AppContextHolder.context.getExternalFilesDir(null) : AppContextHolder.context.getFilesDir();
    }

    public final synchronized void release(DownloadModel model) {
        pending.remove(model);
        listeners.remove(model.getKey());
    }

    /**
     * Calls each listener for the model's key with the lock held, on the calling thread, which is
     * the pool thread in enqueue's task; other threads calling enqueue wait until the callbacks
     * return. An unknown action does nothing.
     */
    public final synchronized void dispatch(String action, DownloadModel model, String filePath) {
        Set<DownloadListener> set = listeners.get(model.getKey());
        if (set != null) {
            for (DownloadListener downloadListener : set) {
                switch (action) {
                    case "start":
                        MDLog.i("DownloadManager", Intrinsics.stringPlus("onStart:", new Gson().toJson(model)));
                        downloadListener.onStart(model);
                        break;
                    case "finished":
                        MDLog.i("DownloadManager", Intrinsics.stringPlus("onFinish:", new Gson().toJson(model)));
                        downloadListener.onFinish(model, filePath);
                        break;
                    case "fail":
                        MDLog.i("DownloadManager", Intrinsics.stringPlus("onFail:", new Gson().toJson(model)));
                        downloadListener.onFail(model);
                        break;
                }
            }
        }
    }
}
