/*
 * Downloads one item's video, saves it in a folder for that item, records it in VideoFileCache,
 * and then has the owning VideoFrameInterceptor extract frames from it. runBlocking in
 * VideoFrameInterceptor starts it through create, which copies the captured arguments into a fresh
 * instance and stores the scope, and then invokeSuspend runs once. The body never suspends. A
 * failed download clears the interceptor's frame files and throws out of runBlocking.
 */
package app.video.compose.interceptor;

import app.di.RetrofitUtil;
import app.videodownload.VideoFileCache;
import app.mk.session.FileSaver;
import app.media.scale.DownloadService;
import app.media.compose.ComposeTask;


import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.ResponseBody;

@DebugMetadata(c = "com.pelrotia.tietie.video.compose.interceptors.VideoTransImageInterceptor$downLoadVideo$1$1", f = "VideoTransImageInterceptor.kt", l = {}, m = "invokeSuspend")
public final class DownloadVideoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    
    
    public DownloadVideoCoroutine(ComposeTask.OriginData originData, String videoUrl, VideoFrameInterceptor videoInterceptor, ComposeTask composeTask, int index, Continuation continuation) {
        super(2, continuation);
        
        feedPhoto = originData;
        this.videoUrl = videoUrl;
        callback = videoInterceptor;
        chainData = composeTask;
        this.index = index;
    }
    
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DownloadVideoCoroutine downLoadVideoCoroutine = new DownloadVideoCoroutine(feedPhoto, videoUrl, callback, chainData, index, continuation);
        downLoadVideoCoroutine.scope = obj;
        return downLoadVideoCoroutine;
    }
    
    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((DownloadVideoCoroutine)create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        String resPath;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope)scope;
        String videoUrl1 = videoUrl;

        String feedId = feedPhoto.id;
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        Intrinsics.checkNotNullParameter(videoUrl1, "videoUrl");

        Object result;
        try {
            // The request runs synchronously on the calling thread. Any throwable, including a
            // network error, becomes a null body and so counts as a failed download.
            result = RetrofitUtil.INSTANCE.create(DownloadService.class).download(videoUrl1).execute().body();
        } catch (Throwable th) {
            th.printStackTrace();
            result = null;
        }
        ResponseBody body = (ResponseBody) result;

        if (body == null) {
            resPath = null;
        } else {
            String url = videoUrl1;
            Intrinsics.checkNotNullParameter(url, "url");
            // The file name is the text after the last slash: a url ending in /a/b/clip.mp4 gives
            // clip.mp4, and a url with no slash gives the whole url.
            List<String> parts = StringsKt.split(url, new String[]{"/"}, false, 0);
            String name = parts.get(kotlin.collections.CollectionsKt.getLastIndex(parts));
            Intrinsics.checkNotNullParameter(feedId, "feedId");
            // All downloads for the same feed id go into one folder, video/<feedId>.
            String dirs = "video" + File.separator + feedId;
            resPath = FileSaver.save(body, dirs, name);
            // save gives "" when writing fails, which is a failed download too.
            if (resPath.isEmpty()) {
                resPath = null;
            }
        }
        if (resPath != null) {
            // The cache is keyed by the url, the same value VideoFrameInterceptor later passes to
            // getCachedPath, so a later run can skip the download.
            VideoFileCache.instance.save(videoUrl, resPath, System.currentTimeMillis());
            // Frames are extracted before this returns, so the interceptor's output lists grow
            // while its loop is still on this index, and the frames stay in item order.
            callback.extractFrames(chainData, index, new File(resPath));
        }
        if (resPath == null) {
            // Frames already saved for earlier items are deleted before the whole step fails.
            callback.clearFrameFiles();
            // sneakyThrow lets a checked Exception leave invokeSuspend, which declares none.
            throw sneakyThrow(new Exception("下载视频失败"));
        }
        return resPath;
    }

    // 不声明受检异常而抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged.
        // The RuntimeException return type only exists so callers can write throw.
        throw (T) thrown;
    }
    
    
    // create sets this to the CoroutineScope, and invokeSuspend casts it back.
    public Object scope;
    // Receives the downloaded file for frame extraction, and its clearFrameFiles is called on
    // failure.
    public final VideoFrameInterceptor callback;

    // 入参
    public final ComposeTask.OriginData feedPhoto;
    public final ComposeTask chainData;
    public final String videoUrl;
    public final int index;
}
