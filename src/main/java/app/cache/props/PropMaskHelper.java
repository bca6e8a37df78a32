/*
 * Turns a prop source, either an image or a video, into an MP4 recorded with a 3D mask and reports
 * its path through maskCallback. addMask checks its input and loads the MaskModel through
 * MaskUtil. An image then goes through Glide, PropImageTarget, composeVideo and MaskPathListener.
 * A video resolves to a local path or is downloaded through VideoDownloadManager and
 * PropUrlCallback. Both routes end in prepareMaskFile, which reuses a cached MP4 or records one
 * with an EffectMarker editor whose listeners finish the job. activity must be set before any
 * call. Mask and upload results are delivered on the main thread.
 */
package app.cache.props;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;

import app.audio.process.ActionListener;
import app.audio.process.OnVideoInfoListener;
import app.beauty.EffectMarker;
import app.camera.action.MaskUtil;
import app.lua.view.callback.BooleanCallback;
import app.media.ComposeImageMovieManager;
import app.media.maker.EffectMarkerFactory;
import app.media.render.RenderConfig;
import app.publish.PublishRepository;
import app.util.FileNameUtil;
import app.videodownload.DownloadRequest;
import app.videodownload.VideoDownloadManager;
import app.videodownload.VideoFileCache;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.mask.LightningEngineFilter;
import com.talvetra.moment.mask.MaskModel;
import com.pelrotia.tietie.camera.prop.PropModel;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import media.edit.callbacks.MediaEditor;
import media.edit.callbacks.ResourceItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class PropMaskHelper {

    public interface PathResultListener {
        void onPath(String path);
    }

    /**
     * Result-delivery coroutines run in this scope; the SupervisorJob keeps one failing coroutine
     * from cancelling the others.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));

    /**
     * Host screen. While it is null, addMask and prepareMaskFile report an empty result, and
     * callbacks are skipped once it is finishing or destroyed.
     */
    public FragmentActivity activity;

    /**
     * Media editor, created on demand in prepareMaskFile. Every mask result releases it and clears
     * this field.
     */
    public EffectMarker player;
    public BooleanCallback uploadCallback;
    /**
     * Each addMask call sets this, so a later call replaces the callback of one still in progress.
     */
    public BooleanCallback maskCallback;

    /**
     * Cleared whenever an upload result is delivered.
     */
    public boolean isUploading;

    /**
     * Built by PropEngineFactory on the first access of its value.
     */
    public final Lazy<PublishRepository> engineProvider = LazyKt.lazy(PropEngineFactory.INSTANCE);

    public final void addMask(final String src, final String propId, final float duration, final String type, BooleanCallback callback) {
        MDLog.d("PropsKtHelper", "addMask");
        // The callback is stored before validation, so even the early rejections below reach the
        // caller's callback.
        maskCallback = callback;
        // src, propId and type must all be non-empty; otherwise the result is "" at once, the same
        // value used for failure throughout.
        if (src == null || src.length() == 0 || propId == null || propId.length() == 0 || type == null || type.length() == 0) {
            notifyMaskResult("");
            return;
        }
        if (Intrinsics.areEqual(type, "img")) {
            // Glide needs the host activity, so an image source without one fails immediately.
            final FragmentActivity hostActivity = activity;
            if (hostActivity == null) {
                notifyMaskResult("");
                return;
            }
            // The prop is identified by propId placed in its zip url (see propOf). A null
            // MaskModel from the loader ends in an empty result.
            MaskUtil.INSTANCE.getMaskModel(propOf(propId), new MaskUtil.MaskCallback() {
                @Override
                public void onMaskLoaded(final PropModel propModel, final MaskModel model) {
                    if (model == null) {
                        notifyMaskResult$default(PropMaskHelper.this, null, 1);
                        return;
                    }
                    // A single override value gives a square target: 720 up to Android 9 and 1024
                    // above, matching the video frame that PropImageTarget renders.
                    Glide.with(hostActivity).asBitmap().load(src)
                            .override(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? 720 : 1024)
                            .into(new PropImageTarget(hostActivity, PropMaskHelper.this, src, duration, type, model, propId));
                }
            });
        } else if (Intrinsics.areEqual(type, "video")) {
            MaskUtil.INSTANCE.getMaskModel(propOf(propId), new MaskUtil.MaskCallback() {
                @Override
                public void onMaskLoaded(final PropModel propModel, final MaskModel model) {
                    if (model == null) {
                        notifyMaskResult$default(PropMaskHelper.this, null, 1);
                        return;
                    }
                    try {

                        final Uri uri = Uri.parse(src);
                        String scheme = uri.getScheme();
                        final String srcRef = src;
                        if (Intrinsics.areEqual(scheme, "file")) {
                            final String filePath = uri.getPath();
                            prepareMaskFile(filePath, model, propId);
                        } else if (scheme == null) {
                            prepareMaskFile(srcRef, model, propId);
                        } else {
                            if (!VideoFileCache.instance.isCached(srcRef)) {
                                VideoDownloadManager downloadManager = VideoDownloadManager.Companion.getInstance();
                                String url = srcRef;
                                // The request is keyed by the MD5 of the source URL, while
                                // PropUrlCallback later looks the file up by the URL itself.
                                DownloadRequest urlWrapper = new DownloadRequest(url, FileNameUtil.getMD5(srcRef));
                                PropUrlCallback callback = new PropUrlCallback(PropMaskHelper.this, srcRef, model, propId);
                                // Enqueueing holds the manager's monitor, which serialises this
                                // call with other code that locks the same instance.
                                synchronized (downloadManager) {
                                    Intrinsics.checkNotNullParameter(urlWrapper, "urlWrapper");
                                    downloadManager.enqueue(CollectionsKt.arrayListOf(urlWrapper), callback);
                                }
                            } else {
                                prepareMaskFile(VideoFileCache.instance.getCachedPath(srcRef), model, propId);
                            }
                        }

                    } catch (Exception e2) {
                        // Parse, cache or enqueue errors end in an empty result and do not escape
                        // the mask callback.
                        e2.printStackTrace();
                        notifyMaskResult$default(PropMaskHelper.this, null, 1);
                    }
                }
            });
        } else {
            // Types other than "img" and "video" are rejected with "".
            notifyMaskResult("");
        }
    }

    /** A prop known only by its package url (its id empty), as the mask loader takes it. */
    private static PropModel propOf(String zipUrl) {
        PropModel prop = new PropModel();
        prop.setZipUrl(zipUrl);
        prop.setId("");
        return prop;
    }

    /**
     * Cache name for a finished mask video: the MD5 of key, an underscore and propId, plus ".mp4".
     * The same source with another prop gives another file; for example, key "a.mp4" and propId
     * "p" hash "a.mp4_p".
     */
    public final String buildVideoFileName(String key, String propId) {
        return FileNameUtil.getMD5(key + '_' + propId) + ".mp4";
    }

    /**
     * The result argument is ignored. With bit 0 of defaultsMask set the result is "", otherwise null.
     */
    public static void notifyMaskResult$default(PropMaskHelper helper, String result, int defaultsMask) {
        helper.notifyMaskResult((defaultsMask & 1) != 0 ? "" : null);
    }

    /**
     * Delivers a mask result on the main thread. Whatever the result, the coroutine first releases
     * and drops the editor. It then calls maskCallback only if the activity is neither destroyed
     * nor finishing. The callers shown pass either the finished MP4 path or "".
     */
    public final void notifyMaskResult(final String result) {
        final class NotifyMaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            NotifyMaskCoroutine(Continuation<? super NotifyMaskCoroutine> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public Object invoke(Object coroutineScope, Object completion) {
                return new NotifyMaskCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object state) {
                ResultKt.throwOnFailure(state);
                EffectMarker currentPlayer = PropMaskHelper.this.player;
                if (currentPlayer != null) {
                    ((MediaEditor) currentPlayer).release();
                }
                // Clearing the field makes the next prepareMaskFile create a fresh editor.
                PropMaskHelper.this.player = null;
                Activity hostActivity = PropMaskHelper.this.activity;
                if (hostActivity != null && !hostActivity.isDestroyed()) {
                    Activity currentActivity = PropMaskHelper.this.activity;
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        BooleanCallback callback = PropMaskHelper.this.maskCallback;
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new NotifyMaskCoroutine((Continuation) completion);
            }
        }
        // The block is queued to the main dispatcher, so download, compose and editor callbacks on
        // any thread can report results through here.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotifyMaskCoroutine(null));
    }

    /**
     * The data argument is ignored. With bit 1 of defaultsMask set an empty LinkedHashMap is sent, otherwise
     * null.
     */
    public static void notifyUploadResult$default(PropMaskHelper helper, boolean success, Map data, int defaultsMask) {
        helper.notifyUploadResult(success, (defaultsMask & 2) != 0 ? new LinkedHashMap() : null);
    }

    /**
     * Upload counterpart of notifyMaskResult. On the main thread it clears isUploading, then
     * passes success and data to uploadCallback under the same activity checks. It releases
     * nothing.
     */
    public final void notifyUploadResult(final boolean success, final Map<?, ?> data) {
        MDLog.d("PropsKtHelper", "safeCallback success:" + success + ", data:" + data);
        final class NotifyUploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            NotifyUploadCoroutine(Continuation<? super NotifyUploadCoroutine> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public Object invoke(Object coroutineScope, Object completion) {
                return new NotifyUploadCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object state) {
                ResultKt.throwOnFailure(state);
                PropMaskHelper.this.isUploading = false;
                Activity hostActivity = PropMaskHelper.this.activity;
                if (hostActivity != null && !hostActivity.isDestroyed()) {
                    Activity currentActivity = PropMaskHelper.this.activity;
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        BooleanCallback callback = PropMaskHelper.this.uploadCallback;
                        if (callback != null) {
                            callback.onResult(success, data);
                        }
                    }
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new NotifyUploadCoroutine((Continuation) completion);
            }
        }
        BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotifyUploadCoroutine(null));
    }

    /**
     * Produces the mask video for a local media path and reports its path. A null activity or an
     * empty url gives "". If md5(url_propId).mp4 already exists in the props directory, its path
     * is reported at once; otherwise the editor is set up to record into a "t_" temp file and
     * rename it when done.
     */
    public final void prepareMaskFile(final String url, final MaskModel mask, final String propId) {
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null || url == null || url.length() == 0) {
            notifyMaskResult("");
            return;
        }

        Intrinsics.checkNotNullParameter(fragmentActivity, "context");
        // The directory lives under the app's internal files dir, and the ".nomedia" file keeps
        // media scanners from indexing the videos. Failures creating the directory or the marker
        // are only logged.
        File tietieDir = new File(fragmentActivity.getFilesDir(), "tietie_special_props");
        try {
            if (!tietieDir.exists()) {
                tietieDir.mkdirs();
            }
            File noMediaFile = new File(tietieDir, ".nomedia");
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        String fileName = buildVideoFileName(url, propId);
        final File overFile = new File(tietieDir, fileName);
        final String overPath = overFile.getAbsolutePath();
        // A regular file at the final name is taken as an earlier finished result and reused.
        if (overFile.exists() && overFile.isFile()) {
            notifyMaskResult(overPath);
            return;
        }

        Intrinsics.checkNotNullParameter(fragmentActivity, "context");
        // This resolves to the same directory again. Keeping the temp file beside the final one
        // means the later renameTo stays within one directory.
        File tietieTempDir = new File(fragmentActivity.getFilesDir(), "tietie_special_props");
        try {
            if (!tietieTempDir.exists()) {
                tietieTempDir.mkdirs();
            }
            File noMediaFile2 = new File(tietieTempDir, ".nomedia");
            if (!noMediaFile2.exists()) {
                noMediaFile2.createNewFile();
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        String tempFileName = Intrinsics.stringPlus("t_", buildVideoFileName(url, propId));
        final File tempFile = new File(tietieTempDir, tempFileName);
        final String tempPath = tempFile.getAbsolutePath();

        // An editor is created only when none is held. An editor left from an unfinished earlier
        // call is reused, and its listeners are replaced below.
        if (this.player == null) {
            this.player = EffectMarkerFactory.create();
        }

        EffectMarker effectMarker = this.player;
        if (effectMarker != null) {
            // When the editor fires its action, the mask is attached first, by enabling 3D masks
            // in renderConfig and adding the model to the lightning filter. Recording to tempPath
            // starts only after that, so the recorded frames carry the mask.
            final MaskModel maskModel = mask;
            ((MediaEditor) effectMarker).actionListener = new ActionListener() {
                @Override
                public void onAction() {
                    EffectMarker effectMarker2 = PropMaskHelper.this.player;
                    if (effectMarker2 != null) {
                        MediaEditor editor = (MediaEditor) effectMarker2;
                        if (maskModel != null) {
                            RenderConfig renderConfig = editor.renderConfig;
                            if (renderConfig != null) {
                                renderConfig.mask3DEnabled = true;
                                LightningEngineFilter filter = editor.lightningFilter;
                                if (filter != null) {
                                    filter.add3DMaskModel(maskModel);
                                }
                            }
                        }
                    }
                    // Recording starts even when the mask, the render config or the filter was
                    // null and no mask was attached above.
                    EffectMarker effectMarker22 = PropMaskHelper.this.player;
                    if (effectMarker22 != null) {
                        ((MediaEditor) effectMarker22).startRecord(tempPath);
                    }
                }
            };
        }

        // Finish events from the editor go to PropDownloadCallback, which renames the temp file
        // and reports the final path.
        EffectMarker effectMarker2 = this.player;
        if (effectMarker2 != null) {
            ((MediaEditor) effectMarker2).setProgressListener(new PropDownloadCallback(tempFile, overFile, this, overPath));
        }

        // Any video info event, whatever its code, is treated as failure: the temp file is deleted
        // and "" is reported.
        EffectMarker effectMarker3 = this.player;
        if (effectMarker3 != null) {
            ((MediaEditor) effectMarker3).setVideoInfoListener(new OnVideoInfoListener() {
                @Override
                public void onVideoInfo(int code, int errorCode, String message) {
                    PropMaskHelper.onVideoInfo(tempFile, PropMaskHelper.this, code, errorCode, message);
                }
            });
        }

        // The source is given last, after the action, progress and info listeners are attached;
        // start and end are 0 and volume is 100.
        EffectMarker effectMarker4 = this.player;
        if (effectMarker4 != null) {
            MediaEditor editor = (MediaEditor) effectMarker4;
            ResourceItem resourceItem = new ResourceItem();
            resourceItem.path = url;
            resourceItem.name = "";
            resourceItem.start = 0;
            resourceItem.end = 0;
            resourceItem.volume = 100;
            resourceItem.mode = 0;
            editor.setResource(resourceItem);
        }
    }

    // Renders the prepared image movie into the temp file, then moves it to its final path
    public static final void composeVideo(final ComposeImageMovieManager manager, String tempPath, final PathResultListener listener, final File tempFile, final File overFile, final String overPath) {
        // Both outcomes release the manager first. On completion the temp file is renamed to
        // overFile and overPath is reported. An export error, or an exception while renaming,
        // reports null, which MaskPathListener turns into "".
        manager.export(tempPath, new ComposeImageMovieManager.OnComposeListener() {
            @Override
            public void onError(int code, String message) {
                manager.release();
                listener.onPath(null);
            }

            @Override
            public void onComplete() {
                manager.release();
                try {
                    tempFile.renameTo(overFile);
                    listener.onPath(overPath);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    listener.onPath(null);
                }
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    /**
     * Failure path for the editor's video info events. If deleting the temp file throws, the
     * exception is logged and no result is sent.
     */
    public static final void onVideoInfo(File tempFile, PropMaskHelper this$0, int code, int errorCode, String message) {
        Intrinsics.checkNotNullParameter(tempFile, "$tempFile");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            this$0.notifyMaskResult("");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
