/*
 * Runs video downloads on a fixed pool of three threads and reports them to listeners. enqueue,
 * and the helper reached through startDownloads, drop requests whose URL is already downloading or
 * already recorded in VideoFileCache. Each remaining URL is marked in downloadingUrls, each
 * listener gets onDownloadStart once per request, and downloadVideo is submitted to the pool.
 * downloadVideo fetches the body through a Retrofit DownloadService, writes it with FileSaver and
 * records the path in VideoFileCache. It then removes the URL from downloadingUrls and calls
 * onDownloadEnd on a snapshot of the listeners. The manager's own monitor guards downloadingUrls
 * and listeners, while network and file work run outside it.
 */
package app.videodownload;

import com.galravan.mdlog.MDLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.di.RetrofitUtil;
import app.media.scale.DownloadService;
import app.mk.session.FileSaver;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

public final class VideoDownloadManager {
    /**
     * At most three downloads run at once; further tasks wait in the pool's queue.
     */
    public final ExecutorService executor;
    /**
     * Holds URLs that are queued or running. A URL is added before its task is submitted and
     * removed after its result is recorded, so a repeat request for it in that window is skipped.
     * Read or change it only while holding this manager's monitor.
     */
    public Set<String> downloadingUrls;
    /**
     * A LinkedHashSet, so a listener added twice is kept once and listeners are notified in
     * insertion order.
     */
    public final Set<DownloadListener> listeners;
    /**
     * Synchronized lazy value: the first getInstance call builds the manager through
     * InstanceFactory, and every later call returns that same object.
     */
    public static final Lazy<VideoDownloadManager> instance = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
    public static final Companion Companion = new Companion(null);

    public static VideoDownloadManager getInstance() {
        return Companion.getInstance();
    }

    public VideoDownloadManager() {
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(3);
        this.executor = newFixedThreadPool;
        this.downloadingUrls = new LinkedHashSet();
        this.listeners = new LinkedHashSet();
    }

    // Like enqueue, but registers no listener, logs nothing and always downloads without a callback.
    public static void downloadWithDefaults(final VideoDownloadManager videoDownloadManager, List urlWrappers, Function1 callback, int mask) {
        // Takes the same monitor as enqueue and removeListener, so filtering and marking URLs
        // cannot interleave with them.
        synchronized (videoDownloadManager) {
            Intrinsics.checkNotNullParameter(urlWrappers, "urlWrappers");
            ArrayList<DownloadRequest> pending = new ArrayList<>();
            pending.addAll(urlWrappers);
            ArrayList<DownloadRequest> downloading = new ArrayList<>();
            for (Object item : urlWrappers) {
                if (videoDownloadManager.downloadingUrls.contains(((DownloadRequest) item).url)) {
                    downloading.add((DownloadRequest) item);
                }
            }
            ArrayList<DownloadRequest> downloaded = new ArrayList<>();
            for (Object item : urlWrappers) {
                if (VideoFileCache.instance.isCached(((DownloadRequest) item).url)) {
                    downloaded.add((DownloadRequest) item);
                }
            }
            pending.removeAll(downloading);
            pending.removeAll(downloaded);
            for (final DownloadRequest downloadRequest : pending) {
                videoDownloadManager.downloadingUrls.add(downloadRequest.url);
                Iterator<DownloadListener> it = videoDownloadManager.listeners.iterator();
                while (it.hasNext()) {
                    it.next().onDownloadStart();
                }
                videoDownloadManager.executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // With a null callback, nothing beyond the listeners runs when this
                        // download ends.
                        VideoDownloadManager.downloadVideo(videoDownloadManager, downloadRequest, null);
                    }
                });
            }
        }
    }

    public static final void downloadVideo(VideoDownloadManager videoDownloadManager, DownloadRequest downloadRequest, Function1<? super DownloadRequest, Unit> function1) {
        String path;
        String tag = "DownloadVideoManager";
        Intrinsics.checkNotNullParameter(videoDownloadManager, "this$0");
        Intrinsics.checkNotNullParameter(downloadRequest, "$urlWrapper");
        Intrinsics.checkNotNullParameter(downloadRequest, "urlWrapper");
        MDLog.i(tag, Intrinsics.stringPlus("start download url:", downloadRequest.url));
        long currentTimeMillis = System.currentTimeMillis();
        String fileParentName = downloadRequest.fileParentName;
        String url = downloadRequest.url;
        try {
            // execute() makes a blocking HTTP call on this pool thread; a null body or any thrown
            // error leaves path empty.
            ResponseBody body = RetrofitUtil.INSTANCE.create(DownloadService.class).download(url).execute().body();
            if (body != null) {
                String dir = "media" + File.separator + fileParentName;
                // The file name is the URL's last segment after the final "/". For example, a URL
                // ending in "/clips/a1.mp4" is saved as "a1.mp4" under media/<fileParentName>.
                List<String> split = StringsKt.split(url, new String[]{"/"}, false, 0);
                path = FileSaver.save(body, dir, split.get(kotlin.collections.CollectionsKt.getLastIndex(split)));
            } else {
                path = "";
            }
        } catch (Throwable th) {
            th.printStackTrace();
            path = "";
        }
        // Runs even after a failure. save records only paths that StringUtils.isNotEmpty accepts,
        // so a failed download leaves no cache entry and its URL can be queued again.
        VideoFileCache.instance.save(downloadRequest.url, path, currentTimeMillis);
        String url2 = downloadRequest.url;
        List<DownloadListener> listenersCopy;
        // The lock covers only the set update and the listener snapshot; the download above runs
        // unlocked so other enqueue calls are not blocked.
        synchronized (videoDownloadManager) {
            // The copy lets listeners be added or removed, even from inside onDownloadEnd, while
            // the callbacks below run outside the lock.
            listenersCopy = new ArrayList<>(videoDownloadManager.listeners);
            videoDownloadManager.downloadingUrls.remove(url2);
            MDLog.i(tag, Intrinsics.stringPlus("download end url:", url2));
        }
        // Callbacks fire after the URL has left downloadingUrls, so a listener that queues the
        // same URL again is not skipped as in flight, though it may be skipped as cached.
        if (function1 != null) {
            function1.invoke(downloadRequest);
        }
        Iterator<DownloadListener> it2 = listenersCopy.iterator();
        while (it2.hasNext()) {
            it2.next().onDownloadEnd(downloadRequest);
        }
    }

    /**
     * A non-null listener stays registered for all later downloads, not only these, until
     * removeListener is called.
     */
    public final synchronized void enqueue(List<DownloadRequest> urlWrappers, DownloadListener listener) {
        Intrinsics.checkNotNullParameter(urlWrappers, "urlWrappers");
        if (listener != null) {
            this.listeners.add(listener);
        }
        ArrayList<DownloadRequest> pending = new ArrayList<>();
        pending.addAll(urlWrappers);
        ArrayList<DownloadRequest> downloading = new ArrayList<>();
        for (DownloadRequest request : urlWrappers) {
            if (this.downloadingUrls.contains(request.url)) {
                downloading.add(request);
            }
        }
        ArrayList<DownloadRequest> downloaded = new ArrayList<>();
        for (DownloadRequest request : urlWrappers) {
            if (VideoFileCache.instance.isCached(request.url)) {
                downloaded.add(request);
            }
        }
        MDLog.i("DownloadVideoManager", Intrinsics.stringPlus("remove downloading size:", Integer.valueOf(downloading.size())));
        MDLog.i("DownloadVideoManager", Intrinsics.stringPlus("remove downloadEndList size:", Integer.valueOf(downloaded.size())));
        // removeAll compares with equals, which DownloadRequest does not override, so these exact
        // objects are removed. Example: of three requests, one in flight and one cached, only the
        // third is submitted.
        pending.removeAll(downloading);
        pending.removeAll(downloaded);
        Iterator<DownloadRequest> it2 = pending.iterator();
        while (it2.hasNext()) {
            final DownloadRequest downloadRequest = it2.next();
            MDLog.i("DownloadVideoManager", Intrinsics.stringPlus("ready download url:", downloadRequest));
            this.downloadingUrls.add(downloadRequest.url);
            Iterator<DownloadListener> it3 = this.listeners.iterator();
            while (it3.hasNext()) {
                // Each listener gets one onDownloadStart per submitted request, so two new
                // requests mean two calls to every listener.
                it3.next().onDownloadStart();
            }
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    VideoDownloadManager.downloadVideo(VideoDownloadManager.this, downloadRequest, null);
                }
            });
        }
    }

    /**
     * The listener and mask arguments are ignored, and the requests are queued with no listener.
     */
    public static void enqueueWithDefaults(VideoDownloadManager videoDownloadManager, List urlWrappers, DownloadListener listener, int mask) {
        videoDownloadManager.enqueue(urlWrappers, null);
    }

    /**
     * Queues the requests through downloadWithDefaults without adding any listener.
     */
    public final void startDownloads(List<DownloadRequest> urlWrappers) {
        downloadWithDefaults(this, urlWrappers, null, 2);
    }

    /**
     * Taking the monitor keeps removal from interleaving with enqueue's iteration. A download that
     * has already taken its snapshot still notifies the removed listener.
     */
    public final synchronized void removeListener(DownloadListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.remove(listener);
    }

    public static final class Companion {
        static {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance",
                    "getInstance()Lcom/pelrotia/tietie/album/download/DownloadMediaManager;"));
        }

        public Companion() {
        }

        public final VideoDownloadManager getInstance() {
            return (VideoDownloadManager) VideoDownloadManager.instance.getValue();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    /**
     * Factory passed to the lazy instance. Each invoke builds a new manager, but the lazy value
     * calls it only once.
     */
    public static final class InstanceFactory extends Lambda<VideoDownloadManager> implements Function0<VideoDownloadManager> {
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        public InstanceFactory() {
            super(0);
        }

        @Override
        public VideoDownloadManager invoke() {
            return new VideoDownloadManager();
        }
    }
}
