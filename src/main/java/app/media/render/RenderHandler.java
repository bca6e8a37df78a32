/*
 * Runs a video render thread around one FilterPipeline whose input effect can be swapped between a
 * clip, a filter and a texture effect. Callers feed YUV frames through feedYuvFrame, and a frame
 * is rendered either at once or on a Timer paced by scheduleFrame. The Timer's base and next-frame
 * times are shifted across pause and resume. handleMessage serves codes 16 to 22: camera reset and
 * EXIF parsing, snapshot requests and listeners, render config, adding an output target, creating
 * the OES texture and switching the effect. Several of these lock the pipeline object, and the
 * same lock guards frame feeding and the ready check.
 */
package app.media.render;

import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Message;

import app.media.CameraEventHandler;
import app.media.OwnerListener;
import app.media.ResetCameraRunnable;
import com.app.media.egl.EglDevice;
import com.app.media.gpu.render.RenderTarget;
import app.filter.ClipEffect;
import app.filter.Effect;
import app.filter.FilterEffect;
import app.filter.Ready;
import app.filter.YuvEffect;
import gpu.filter.render.FilterQueue;
import app.audio.output.ExifInfo;
import app.audio.process.BaseCallback;
import app.audio.process.BitmapCallback;
import app.audio.process.ErrorCallback;
import camera.render.base.FilterRenderThread;
import camera.render.base.RenderController;
import camera.render.base.RenderOptions;
import camera.render.base.RenderReadiness;
import render.pipeline.FilterPipeline;
import render.pipeline.TextureEffect;
import io.video.render.snapshot.SnapshotRenderer;
import io.video.render.snapshot.SnapshotTarget;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.util.task.MomoMainThreadExecutor;
import com.talvetra.moment.util.yuvclip.YUVClip;

import java.util.Timer;

/**
 * 视频渲染线程Handler 处理渲染参数和行为
 */
public class RenderHandler extends FilterRenderThread {
    /**
     * Static, so every instance shares it: initEglDevice hands it to each new EglDevice as the
     * shared context, and release() clears it for all.
     */
    public static EGLContext sharedEglContext;

    /** 渲染配置 会同步给截图目标 */
    public RenderReadiness renderConfig = null;
    /** 渲染管线 持有当前滤镜及其目标 */
    public FilterPipeline renderSession;
    /** 当前渲染滤镜类型 0：ClipEffect 1：FilterEffect 2：TextureEffect */
    public int renderMode = 0;

    /** 外部监听器 用于拍照回调等 */
    public ErrorCallback photoListener;
    /**
     * Kept here and also pushed to snapshotRenderer's takePhotoUtil when that exists; see
     * setPhotoBitmapListener.
     */
    public BitmapCallback photoBitmapListener;
    /** 外部事件回调接口 */
    public BaseCallback cameraHost;
    /** 是否使用定时器控制帧率 */
    public boolean timerEnabled = false;
    /** 每帧间隔时间(ms) 默认40ms */
    public int frameIntervalMs = 40;
    /** 帧定时器 用于控制fps */
    public Timer frameTimer = null;
    /** 定时器是否已经在工作 */
    public boolean timerScheduled = false;
    /** oes采样纹理ID */
    public int textureId = -1;

    /**
     * Message 16 casts this to CameraEventHandler, so any other implementation throws there.
     */
    public RenderOptions mediaEventSink = null;

    /** 首帧的时间戳 */
    public long baseTimeMs = 0;
    /** 下一帧画面时间戳 */
    public long nextFrameTimeMs = 0;
    /**
     * Set by pauseRendering; resumeRendering uses it to shift both frame timestamps by the paused
     * duration.
     */
    public long pauseStartMs = 0;

    /**
     * Takes the crop fields set by message 17 and starts or stops capture for message 19.
     */
    public SnapshotRenderer snapshotRenderer = null;
    /**
     * Replaced with a fresh instance on every message 20 and given the current renderConfig.
     */
    public SnapshotTarget snapshotTarget = null;
    public SnapshotTarget pendingSnapshotTarget = null;

    /**
     * The name goes unchanged to FilterRenderThread.
     */
    public RenderHandler(String name) {
        super(name);
    }

    /**
     * 判断当前滤镜是否就绪
     */
    public boolean isStatefulEffectActive() {
        // Locks the pipeline so message 22 cannot swap the filter mid-check; returns false with no
        // session, no filter, or a filter that does not implement Ready.
        if (renderSession != null) {//对象加锁
            synchronized (renderSession) {
                if (renderSession.filter != null) {
                    Effect filter = renderSession.filter;
                    if (filter instanceof Ready) {
                        return ((Ready) filter).isReady();
                    }
                }
            }
        }

        return false;
    }

    /**
     * 外部接口
     * 配置拍照信息监听器(Bitmap方式)
     */
    public void setPhotoBitmapListener(BitmapCallback listener) {
        this.photoBitmapListener = listener;
        // Without a renderer the listener is only stored, and nothing here applies it later.
        if (snapshotRenderer != null && snapshotRenderer.takePhotoUtil != null) {
            snapshotRenderer.takePhotoUtil.setTakePhotoInBitmapListener(listener);
        }
    }

    /**
     * 外部接口 喂视频帧数据
     * 未启用定时器时直接渲染 否则在定时器尚未工作时启动一次定时任务
     */
    public void feedYuvFrame(byte[] data, int planerSize) {
        // A frame is dropped when there is no session or the data is null; only a YuvEffect
        // receives it, and other effects still trigger rendering below.
        if (renderSession != null && data != null) {
            synchronized (renderSession) {
                if (renderSession.filter != null) {
                    Effect filter = renderSession.filter;
                    if (filter instanceof YuvEffect) {
                        ((YuvEffect) filter).feed(data, planerSize);
                    }
                }
            }
            // Without the timer every fed frame renders on the caller's thread. With it, only the
            // first feed starts the chain, and later feeds just update the effect's data while
            // scheduleFrame sets the pace.
            if (!timerEnabled) {
                renderFrame();
            } else if (!timerScheduled) {
                if (frameTimer != null) {
                    // Delay 0, so the first RefreshTask runs at once on the Timer's own thread.
                    frameTimer.schedule(new RefreshTask(this), 0);
                } else {
                    renderFrame();
                }
                // Set on both branches, so the start-up branch runs only once even when it fell
                // back to rendering inline.
                timerScheduled = true;
            }
        }
    }

    /**
     * 外部接口 更新剪切区域的大小
     */
    @Override
    public void updateClipSize(YUVClip.ClipSize clip) {
        // The six values are copied as they are, with no range checks; a null clip, no session or
        // an effect other than ClipEffect makes this a no-op.
        if (renderSession != null && clip != null) {
            int clipX = clip.clipX;
            int clipY = clip.clipY;
            int clipWidth = clip.clipWidth;
            int clipHeight = clip.clipHeight;
            int yuvWidth = clip.yuvWidth;
            int yuvHeight = clip.yuvHeight;
            if (renderSession.filter != null) {
                Effect filter = renderSession.filter;
                if (filter instanceof ClipEffect) {
                    ClipEffect crop = (ClipEffect) filter;
                    crop.clipX = clipX;
                    crop.clipY = clipY;
                    crop.clipWidth = clipWidth;
                    crop.clipHeight = clipHeight;
                    crop.yuvWidth = yuvWidth;
                    crop.yuvHeight = yuvHeight;
                }
            }
        }
    }

    @Override
    public void initSession() {
        // Created lazily, seeded with renderMode as its filter type, and also published through
        // the inherited filter field.
        if (renderSession == null) {//创建渲染管线
            renderSession = new FilterPipeline();
            renderSession.filterType = renderMode;
            this.filter = renderSession;
        }
    }

    @Override
    public void initEglDevice() {
        // Built only once, using whatever sharedEglContext holds at that moment, so the field must
        // be set before the first call to share textures.
        if (eglDevice == null) {//创建渲染device类 创建egl相关对象
            eglDevice = new EglDevice();
            eglDevice.setSharedContext(sharedEglContext);
            eglDevice.create();
        }
    }

    @Override
    public void pauseRendering() {
        if (lifecycle != null) {
            lifecycle.onPause();
        }
        // Wall-clock time is used so resumeRendering can measure the gap.
        pauseStartMs = System.currentTimeMillis();
    }

    @Override
    public void resumeRendering() {
        if (lifecycle != null) {
            lifecycle.onResume();
        }
        if (timerEnabled) {
            // Example: paused at 10000 ms and resumed at 10500 ms gives addMs 500, so both times
            // move 500 ms later and scheduleFrame does not treat the pause as a backlog to be
            // caught up with zero waits.
            long addMs = System.currentTimeMillis() - pauseStartMs;
            baseTimeMs += addMs;
            nextFrameTimeMs += addMs;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The superclass sees the message first and lifecycle last, except where a case returns
        // early, which skips lifecycle.
        super.handleMessage(msg);
        switch (msg.what) {
            case 16: {
                // obj carries an inner Message: what 2 means EXIF handling and what 1 means a
                // camera reset.
                Message resetMsg = (Message) msg.obj;
                if (mediaEventSink != null) {
                    CameraEventHandler eventCenter = (CameraEventHandler) mediaEventSink;
                    switch (resetMsg.what) {
                        case 2:
                            ExifInfo exif = eventCenter.outer.exifInfo;
                            // With needExif, status 17 parses at once even if gotExif is set; any
                            // other status parses only when gotExif is false and bit 0x10 is set.
                            // Without needExif, only bit 0x10 decides. Status 17 is 0x11, so it
                            // also has that bit.
                            if (exif.needExif) {
                                //status==17时直接解析
                                if (exif.status == 17) {
                                    exif.parse();
                                    break;
                                }
                                MDLog.d("media", "[status=" + exif.status + "][needExif=" + exif.needExif + "][gotExif=" + exif.gotExif + "]");
                                if (!exif.gotExif) {
                                    if ((exif.status & 0x10) != 0) {
                                        exif.parse();
                                    }
                                }
                                break;
                            }

                            //当前拿到了bitmap数据
                            if ((exif.status & 0x10) != 0) {
                                exif.parse();
                            } else {
                                MDLog.d("media", "Status error, Do not have bitmap info [status=" + exif.status + "]");
                            }
                            break;
                        case 1:
                            // The reset runs on the main thread, not on this render thread.
                            MomoMainThreadExecutor.post(new ResetCameraRunnable(eventCenter, resetMsg));
                            break;

                    }
                }
                break;
            }
            case 17: {
                // The array holds seven values in a fixed order: name, flag, crop X, crop Y,
                // width, height and the server-request flag. A wrong type throws
                // ClassCastException, and a null array returns without reaching lifecycle.
                Object[] objs = (Object[]) msg.obj;
                if (null == objs) {
                    return;
                }
                String snapName = (String) objs[0];
                int snapFlag = ((Integer) objs[1]).intValue();
                int imgCropX = ((Integer) objs[2]).intValue();
                int imgCropY = ((Integer) objs[3]).intValue();
                int pgmWidth = ((Integer) objs[4]).intValue();
                int pgmHeight = ((Integer) objs[5]).intValue();
                boolean isServerRequestPic = ((Boolean) objs[6]).booleanValue();
                if (snapshotRenderer != null && snapshotRenderer.takePhotoUtil != null) {
                    // The request is dropped unless the renderer has a positive size and the
                    // snapshot has a non-empty name.
                    if (snapshotRenderer.getWidth() <= 0 || snapshotRenderer.getHeight() <= 0) {
                        break;
                    }
                    if ((snapName == null) || (snapName.length() <= 0)) {
                        break;
                    }
                    snapshotRenderer.snapName = snapName;
                    snapshotRenderer.snapFlag = snapFlag;
                    // Each value is clamped into the renderer's bounds. Example on a 720-wide
                    // renderer: cropX 600 with width 200 overflows, since 600+200>720, so
                    // cropWidth becomes 120; a width of 0 also means everything right of cropX,
                    // which is again 120.
                    snapshotRenderer.cropX = Math.min(Math.max(imgCropX, 0), snapshotRenderer.getWidth());
                    snapshotRenderer.cropY = Math.min(Math.max(imgCropY, 0), snapshotRenderer.getHeight());
                    pgmWidth = Math.min(Math.max(pgmWidth, 0), snapshotRenderer.getWidth());
                    pgmHeight = Math.min(Math.max(pgmHeight, 0), snapshotRenderer.getHeight());
                    snapshotRenderer.cropWidth = (pgmWidth + snapshotRenderer.cropX > snapshotRenderer.getWidth()) || (pgmWidth == 0) ? snapshotRenderer.getWidth() - snapshotRenderer.cropX : pgmWidth;
                    snapshotRenderer.cropHeight = (pgmHeight + snapshotRenderer.cropY > snapshotRenderer.getHeight()) || (pgmHeight == 0) ? snapshotRenderer.getHeight() - snapshotRenderer.cropY : pgmHeight;
                    // Signalled only after every crop field is set, so the capture sees a
                    // consistent rectangle.
                    snapshotRenderer.takePhotoUtil.postSnapScreenSignal(isServerRequestPic);
                }
                break;
            }
            case 18:
                if (msg.obj != null) {
                    // Also copied onto the current snapshot target; targets made later by message
                    // 20 pick it up when created.
                    this.renderConfig = ((RenderReadiness) msg.obj);
                    if (snapshotTarget != null) {
                        snapshotTarget.readiness = renderConfig;
                    }
                }

                break;

            case 19: {
                // obj is dispatched by type. BitmapCallback is tested first, so an object that is
                // both kinds only sets the bitmap listener. An Integer 1 starts capture, 0 stops
                // it, and any other value does nothing.
                if (null == msg.obj) {
                    break;
                }

                if (snapshotRenderer == null) {
                    break;
                }

                if (msg.obj instanceof BitmapCallback) {
                    BitmapCallback listener = (BitmapCallback) msg.obj;
                    if (snapshotRenderer.takePhotoUtil != null) {
                        snapshotRenderer.takePhotoUtil.setTakePhotoInBitmapListener(listener);
                    }
                    break;
                }

                if (msg.obj instanceof ErrorCallback) {
                    ErrorCallback listener = (ErrorCallback) msg.obj;
                    if (snapshotRenderer.takePhotoUtil != null) {
                        snapshotRenderer.takePhotoUtil.setTakePhotoListener(listener);
                    }
                    break;
                }

                if (msg.obj instanceof Integer) {
                    int videoCapture = ((Integer) msg.obj).intValue();
                    if (videoCapture == 1) {
                        snapshotRenderer.startCapture(null);
                        break;
                    }
                    if (videoCapture == 0) {
                        snapshotRenderer.stopCapture(null);
                    }
                }
                break;
            }
            case 20: {
                // obj is the key into the targets and devices maps; null returns without reaching
                // lifecycle.
                if (msg.obj == null) {
                    return;
                }

                // The field is replaced before the maps are checked, so it changes even when the
                // method breaks out below.
                snapshotTarget = new SnapshotTarget();
                snapshotTarget.readiness = renderConfig;

                if ((targets == null) || (devices == null)) {
                    break;
                }
                Object o = msg.obj;
                // A target already registered under this key is detached and destroyed, so each
                // key maps to at most one target.
                RenderTarget target = targets.get(o);
                if (target != null) {
                    if (renderSession != null) {
                        renderSession.removeFilter(target);
                    }
                    target.destroy();
                }
                // An existing device for the key is reused; a new one shares the context of this
                // thread's own eglDevice.
                EglDevice device = devices.get(o);
                if (device == null) {
                    device = new EglDevice();

                    // 自身作为目标时不绑定外部surface
                    Object surface = o;
                    if (o instanceof RenderHandler) {
                        surface = null;
                    }
                    try {
                        EglDevice shardDevice = eglDevice;
                        device.bind(shardDevice != null ? shardDevice.sharedContext : null, surface);
                    } catch (Exception e) {
                        // On a bind failure the error is logged and reported with code 1, and
                        // nothing is put in the maps for this key.
                        MDLog.e("mediaRender", "Create egl devices failed ! Add Target failed !");
                        MDLog.printErrStackTrace("mediaRender", e);

                        if (o instanceof RenderController) {
                            pending.remove(1);
                        }
                        if (control != null) {
                            control.reportError("mediaRender", 1, "Create target Egl device has exception !");
                        }
                        break;
                    }
                }
                if (snapshotTarget != null) {
                    EglDevice shardDevice = eglDevice;
                    snapshotTarget.targetDevice = device;
                    if (shardDevice != null) {
                        snapshotTarget.sharedDevice = shardDevice;
                    }
                }
                if (renderSession != null) {
                    SnapshotTarget newTarget = snapshotTarget;
                    // Attached under the pipeline lock so message 22 cannot replace inputFilter
                    // meanwhile; with no input filter the target is only recorded in the maps.
                    synchronized (renderSession) {
                        Effect input = renderSession.inputFilter;
                        if (input != null) {
                            renderSession.snapshotTarget = newTarget;
                            input.addTarget(newTarget);
                        }
                    }
                }
                targets.put(o, snapshotTarget);
                devices.put(o, device);
                break;
            }
            case 21://初始化OESTexture
                // The old texture is deleted first so repeated messages do not leak texture names;
                // these GL calls need this thread's context to be current.
                if (textureId != -1) {
                    GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                    textureId = -1;
                }

                textureId = EglDevice.createOesTexture();

                // Only a TextureEffect receives the id; updateOesTexture hands the same id to the
                // camera.
                if (renderSession.filter != null) {
                    Effect filter = renderSession.filter;
                    if (filter instanceof TextureEffect) {
                        TextureEffect oesFilter = (TextureEffect) filter;
                        oesFilter.textureId = textureId;
                    }
                }

                break;

            case 22: {
                // arg1 0, 1 and 2 pick ClipEffect, FilterEffect and TextureEffect. Any other value
                // records the type but keeps the current filter.
                int filterType = msg.arg1;
                if (renderSession != null) {
                    synchronized (renderSession) {
                        renderSession.filterType = filterType;//更新filterType
                        if (filterType == 0) {
                            renderSession.filter = new ClipEffect();
                        } else if (filterType == 1) {
                            renderSession.filter = new FilterEffect();
                        } else if (filterType == 2) {
                            renderSession.filter = new TextureEffect();
                        }

                        //初始化滤镜尺寸
                        if (renderSession.filter != null) {
                            // The new effect is sized from the pipeline's renderSize before it is
                            // linked in.
                            renderSession.filter.setRenderSize(
                                    renderSession.renderSize.getWidth(),
                                    renderSession.renderSize.getHeight());
                        }

                        Effect newFilter = renderSession.filter;
                        Effect oldInput = renderSession.inputFilter;
                        // The old input has its targets cleared, is removed from the graph under
                        // the queue's lock, and is kept as outputFilter.
                        if (oldInput != null) {
                            //清除旧滤镜的目标
                            renderSession.inputFilter.clearTarget();
                            //remove old filter
                            FilterQueue queue = renderSession.graph;
                            Effect removed = renderSession.inputFilter;
                            synchronized (queue) {
                                queue.filters.remove(removed);
                            }
                            renderSession.outputFilter = renderSession.inputFilter;
                        }
                        //set new filter
                        renderSession.inputFilter = newFilter;
                        //add new filter
                        FilterQueue graph = renderSession.graph;
                        synchronized (graph) {
                            graph.filters.add(newFilter);
                        }
                        //new filter add target
                        if (renderSession.headFilter != null) {//头部filter
                            renderSession.inputFilter.addTarget(renderSession.headFilter);
                            //新增加的target 需要进行同步
                            renderSession.attachTargets(renderSession.headFilter);
                        }
                        if (renderSession.tailFilter != null) {//尾部filter
                            renderSession.inputFilter.addTarget(renderSession.tailFilter);
                        }
                    }

                }
                break;
            }
        }

        // Every message reaching here, including codes not handled above, goes on to lifecycle.
        if (lifecycle != null) {
            lifecycle.handleMessage(msg);
        }
    }

    @Override
    public void release() {
        // The timer is cancelled first so no RefreshTask can fire during teardown.
        if (frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }

        if (lifecycle != null) {
            // Code 265 tells lifecycle to tear down before the superclass releases.
            Message msg = new Message();
            msg.what = 265;
            lifecycle.handleMessage(msg);
        }

        super.release();

        // The texture is deleted after super.release(); it is reset to -1 so a later message 21
        // does not try to delete it again.
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        mediaEventSink = null;
        snapshotTarget = null;
        snapshotRenderer = null;
        renderConfig = null;
        photoListener = null;
        sharedEglContext = null;
    }

    @Override
    public void stopTimer() {
        super.stopTimer();

        // Cancelled only in timer mode; scheduleFrame creates a new Timer later once
        // timerScheduled is set.
        if (timerEnabled && (frameTimer != null)) {
            frameTimer.cancel();
            frameTimer = null;
        }
    }

    @Override
    public void updateOesTexture() {
        // cameraHost must be an OwnerListener or the cast throws; the id is passed to the camera
        // only when OES is enabled and a camera exists.
        if ((cameraHost != null) && (textureId != -1)) {
            OwnerListener camEventHandler = (OwnerListener) cameraHost;
            if (camEventHandler.owner.oesEnabled) {
                if ((camEventHandler.owner.cameraController != null) && (camEventHandler.owner.cameraController.camera != null)) {
                    camEventHandler.owner.cameraController.camera.updateOESTex(textureId);
                }
            }
        }
    }

    @Override
    public void scheduleFrame() {
        // The source is refreshed before pacing, and in non-timer mode nothing more happens here.
        if (source != null) {
            source.update();
        }
        if (timerEnabled) {
            // Recreates the Timer after stopTimer cleared it, but only once the first fed frame
            // has started the chain.
            if (timerScheduled && frameTimer == null) {
                frameTimer = new Timer();
            }

            int wait = 0;
            // The targets lie on a fixed grid, so lateness does not pile up. Example with a 40 ms
            // interval: a first call at 1000 sets next to 1040 and waits 40. A call at 1050 moves
            // next to 1080 and waits 30. A call at 1130 moves next to 1120, which is already past,
            // so it waits 0.
            if (baseTimeMs == 0) {
                baseTimeMs = System.currentTimeMillis();
                nextFrameTimeMs = baseTimeMs + frameIntervalMs;
                wait = frameIntervalMs;
            } else {
                nextFrameTimeMs += frameIntervalMs;
                long delta = System.currentTimeMillis() - nextFrameTimeMs;

                if (delta >= 0) {
                    wait = 0;
                } else {
                    wait = (int) (delta * -1);
                }
            }
            //定时器调度
            if (frameTimer != null) {
                frameTimer.schedule(new RefreshTask(this), wait);
            } else {//没有定时器时直接渲染
                // Without a Timer the frame renders inline and the computed wait is ignored.
                renderFrame();
            }
        }
    }
}
