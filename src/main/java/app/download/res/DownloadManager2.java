/*
 * Runs each enqueued download on a two-thread pool, streaming the HTTP body into a sibling ".part"
 * file and renaming it over the target only once the whole body has arrived. tasks, keyed by url,
 * blocks duplicate runs and is the set that pause and cancel check. stopping carries their
 * requests to the worker, which looks at it once per chunk. Every event goes through notify, which
 * posts to the main looper. A task leaves tasks on completion, failure, pause or cancel, after
 * which its url may be enqueued again.
 */
package app.download.res;

import android.os.Handler;
import android.os.Looper;

import app.di.RetrofitUtil;
import app.download.db.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files over the app's HTTP client, one task per url at a time. A task's listener (the
 * one given to enqueue) and the one registered under its url in listeners hear its progress, on
 * the main thread.
 */
public class DownloadManager2 {
    private static final DownloadManager2 instance = new DownloadManager2();

    public final Map<String, DownloadListener> listeners = new ConcurrentHashMap<>();
    private final Map<String, DownloadRequest> tasks = new ConcurrentHashMap<>();
    /** Urls of running tasks asked to stop: true to pause, false to cancel. */
    private final Map<String, Boolean> stopping = new ConcurrentHashMap<>();
    /**
     * At most two downloads transfer at once; later enqueues wait in the pool's queue while
     * already holding their url in tasks.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager2 getInstance() {
        return instance;
    }

    /** The running task for the url (or tag), or null. */
    public DownloadRequest findTask(String key) {
        if (key == null) {
            return null;
        }
        for (DownloadRequest request : tasks.values()) {
            if (key.equals(request.url) || key.equals(request.tag)) {
                return request;
            }
        }
        return null;
    }

    /** Starts the task unless one for its url is running; a second enqueue of it is ignored. */
    public void enqueue(DownloadRequest request, boolean silent, DownloadListener listener) {
        // putIfAbsent checks and claims the url in one atomic step, so two threads enqueueing the
        // same url cannot both start it.
        if (request == null || request.url == null || tasks.putIfAbsent(request.url, request) != null) {
            return;
        }
        executor.execute(() -> run(request, listener));
    }

    private void run(DownloadRequest request, DownloadListener listener) {
        notify(request, listener, l -> l.onStart(this, request));
        File target = new File(request.savePath);
        // Writing to the ".part" name leaves any existing file at savePath intact until the
        // rename.
        File part = new File(request.savePath + ".part");
        try (Response response = RetrofitUtil.httpClient.newCall(new Request.Builder().url(request.url).build()).execute()) {
            // A bad status or missing body is thrown as an IOException, so it takes the same
            // cleanup path as a network error.
            if (!response.isSuccessful() || response.body() == null) {
                throw new java.io.IOException("http " + response.code());
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // contentLength is -1 when the server sends no length, so totalBytes may be negative.
            request.totalBytes = response.body().contentLength();
            request.downloadedBytes = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // remove consumes the stop request so it acts once; it is seen only after the
                    // next chunk arrives. A pause also deletes the part file, so a later enqueue
                    // restarts from byte zero.
                    Boolean pause = stopping.remove(request.url);
                    if (pause != null) {
                        tasks.remove(request.url);
                        part.delete();
                        notify(request, listener, pause ? l -> l.onPause(this, request) : l -> l.onCancel(this, request));
                        return;
                    }
                    out.write(buffer, 0, n);
                    // Example: a 20000-byte body read in full 8192-byte chunks fires onProcess at
                    // 8192, 16384 and 20000; read may return fewer bytes, giving more calls.
                    request.downloadedBytes += n;
                    notify(request, listener, l -> l.onProcess(this, request));
                }
            }
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("cannot move " + part);
            }
            tasks.remove(request.url);
            notify(request, listener, l -> l.onCompleted(this, request));
        } catch (Exception e) {
            part.delete();
            tasks.remove(request.url);
            notify(request, listener, l -> l.onFailed(this, request, -1));
        }
    }

    /** Stops the running task for the request's url; its listeners hear onPause. */
    public void pause(DownloadRequest request) {
        // Only a url in tasks is flagged, including one still queued, which then stops at its
        // first chunk.
        if (request != null && request.url != null && tasks.containsKey(request.url)) {
            stopping.put(request.url, true);
        }
    }

    public void cancel(DownloadRequest request) {
        cancel(request, false);
    }

    /** Stops the running task for the request's url (listeners hear onCancel); deleteFiles also removes its file. */
    public void cancel(DownloadRequest request, boolean deleteFiles) {
        if (request == null || request.url == null) {
            return;
        }
        if (tasks.containsKey(request.url)) {
            stopping.put(request.url, false);
        }
        if (deleteFiles && request.savePath != null) {
            new File(request.savePath).delete();
        }
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    /**
     * registered is looked up when the event is raised, not when it runs. The task's listener is
     * called first, and registered is skipped when it is the same object, so that object hears
     * each event once.
     */
    private void notify(DownloadRequest request, DownloadListener listener, Call call) {
        DownloadListener registered = listeners.get(request.url);
        mainHandler.post(() -> {
            if (listener != null) {
                call.on(listener);
            }
            if (registered != null && registered != listener) {
                call.on(registered);
            }
        });
    }

    public interface DownloadListener {
        void onStart(DownloadManager2 downloadManager, DownloadRequest request);

        void onPause(DownloadManager2 downloadManager, DownloadRequest request);

        void onProcess(DownloadManager2 downloadManager, DownloadRequest request);

        void onCompleted(DownloadManager2 downloadManager, DownloadRequest request);

        void onCancel(DownloadManager2 downloadManager, DownloadRequest request);

        void onFailed(DownloadManager2 downloadManager, DownloadRequest request, int errorCode);
    }
}
