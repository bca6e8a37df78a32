/*
 * Runs per-frame camera processing for an engine-backed render pipeline. Each processFrame call
 * records the frame's geometry and obtains a render engine from the context callback if none is
 * held yet. It runs face detection with a parameter map built from the stored beauty and warp
 * settings, and periodically hands a copy of the frame to a background detection worker for its
 * data-recycle and bareness models. It then asks the frame listener for an output, stamps it with
 * this frame's size, rotation, camera side and clip rect, and returns it. Most setters only store
 * values that the next frame reads, while model loading, image info and the shared frame buffer
 * are guarded by the worker's monitor.
 */
package app.audio.output;

import android.graphics.ImageFormat;
import android.os.Handler;
import android.util.Size;

import com.galravan.mdlog.MDLog;
import com.talvetra.components.interfaces.CreateMEContextCallback;
import com.talvetra.components.interfaces.IProcessInterface;
import com.talvetra.components.interfaces.IProcessOutput;
import com.talvetra.components.interfaces.StickerStateChangeListener;
import com.talvetra.moment.detector.core.base.BaseProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.mask.LightningEngineFilter;
import com.dorviria.jallavo.ar.IXARCamera;
import com.dorviria.jallavo.ar.JallaVoAR;
import com.momocv.barenessdetect.BarenessDetect;
import com.momocv.datarecycle.DataRecycle;

import app.audio.callbacks.ProcessSession;
import app.audio.process.CameraState;
import app.audio.process.FailureListener;
import app.audio.process.FilterHolder;
import app.audio.process.FrameProcessor;
import app.audio.process.OnReadyListener;
import app.audio.process.PreviewState;
import app.audio.process.RecordCallback;
import app.audio.process.RecordState;
import app.render.DefaultRenderEngine;
import app.render.FaceDetector;
import app.render.RenderEngine;
import app.render.effect.BeautyController;
import app.render.effect.RenderRef;

import media.makeup.render.MakeupFilterHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageProcessManager implements IProcessInterface {


    /**
     * Asked for the render engine from processFrame on every frame while none is held; only a
     * RenderEngine result is kept.
     */
    public CreateMEContextCallback meContextCallback;

    /**
     * Told after each detection that returns a result whether the frame held at least one face.
     */
    public StickerStateChangeListener stickerStateListener;

    /**
     * Read at the end of processFrame; when false, the output's body warp info is cleared.
     */
    public Boolean needBodyWrap = Boolean.FALSE;
    /**
     * bareness 模型
     */
    public String barenessModelPath = null;
    /**
     * bareness 上传图片的存放位置
     */
    public String barenessImagePath = null;

    public boolean useDokiBeauty = false; //是否使用doki的美颜
    /**
     * Volatile, so writes from the setters are visible to whichever thread runs processFrame
     * without taking a lock.
     */
    public volatile boolean segMouth = false;
    /**
     * Sent as user_multiFaces only when positive; zero or less removes the key from the reused
     * parameter map.
     */
    public volatile int multiFace = 0;
    public float faceThinScale = 0; //瘦脸大小
    public float faceEyeScale  = 0; //大眼大小

    public float bodyWarpWidth = 0; //瘦身大小
    /**
     * Sent to the engine each frame as bodyWarpScaleFactor.
     */
    public float bodyWarpScaleFactor = 0.55f;
    public float bodyWarpLegsLength = 0;//长腿效果

    /**
     * This field and the rotation and clip fields below are overwritten at the start of every
     * processFrame from its arguments.
     */
    public int deviceRotate = 0;
    public int videoRotation;
    public int clipX;
    public int clipY;
    public int clipWidth;
    public int clipHeight;
    public boolean cameraIsFront = false;
    public FrameProcessor renderFrameListener;
    public FailureListener cvModeListener = null;     //CV 模型加载失败监听
    /**
     * Set to 2 or 0 by setUseFace137 and sent each frame as mFaceAlignmentVersion.
     */
    public int faceAlignmentVersion;
    public RecordState makeupStatusListener;
    public PreviewState checkParameterListener;
    /**
     * Rebuilt only when the frame size changes, so a run of same-size frames reuses one Size
     * instance.
     */
    public Size previewSize;
    /**
     * Sent each frame as mAwlFaceType.
     */
    public int warpFaceType = 1;

    /**
     * Wall-clock milliseconds for the whole of processFrame up to its return, not only the face
     * detection call.
     */
    public long faceDetectTime = 0;
    /**
     * Null until the context callback yields a RenderEngine; until then setBeautyScale does
     * nothing and createEngineCamera returns null.
     */
    public RenderEngine engineContext = null;
    /**
     * Reused across frames, so a key put on one frame stays until it is overwritten or removed.
     */
    public Map<String, Object> engineParams;

    /**
     * Its monitor guards the shared frame buffer, the countdowns, the loaded models and the image
     * info; release sets this field to null.
     */
    public ImageDetectProcess detectWorker = new ImageDetectProcess();

    /**
     * A single instance that is refilled on each frame, so it holds the latest frame's array until
     * the next call.
     */
    public BaseProcessInput processInput = null;

    /**
     * Output is taken from the frame listener when one is set, otherwise a new ProcessOutput is
     * made; either way the camera start time is the wall-clock time at entry.
     */
    @Override
    public IProcessOutput processFrame(byte[] frameData, int rotateDegree, boolean isFront, int imgWidth,
                                       int imgHeight, int orientation, int clipX, int clipY, int clipWidth, int clipHeight) {
        long startTime = System.currentTimeMillis();
        cameraIsFront = isFront;
        deviceRotate  = rotateDegree;
        videoRotation = orientation;
        this.clipX      = clipX;
        this.clipY      = clipY;
        this.clipWidth  = clipWidth;
        this.clipHeight = clipHeight;
        // The engine is fetched lazily, so a callback that returns null or another type is asked
        // again on the next frame.
        if (engineContext == null && meContextCallback != null) {
            Object obj = meContextCallback.createMEContextCallback();
            if (obj instanceof RenderEngine)
                engineContext = (RenderEngine) obj;
        }
        RenderEngine renderEngine = engineContext;
        if (renderEngine != null) {
            if(engineParams == null)
                engineParams = new HashMap<>();
            engineParams.put("camera_is_front",cameraIsFront ? 1 : 0);
            engineParams.put("device_rotate",deviceRotate);
            engineParams.put("videoRotation",videoRotation);
            engineParams.put("clipX",clipX);
            engineParams.put("clipY",clipY);
            engineParams.put("clip_width",clipWidth);
            engineParams.put("clip_height",clipHeight);
            // pic_detection_type 0, business_type 1 and engine_preview_status 1 are fixed values
            // sent with every frame.
            engineParams.put("pic_detection_type",(int)(0));
            engineParams.put("bodyWarpScaleFactor",bodyWarpScaleFactor);
            engineParams.put("mAwlFaceType",warpFaceType);
            engineParams.put("mFaceAlignmentVersion",faceAlignmentVersion);
            engineParams.put("isUseDokiBeauty",useDokiBeauty ? 1 : 0);
            engineParams.put("business_type",(int)(1));
            engineParams.put("engine_preview_status",(int)(1));
            engineParams.put("cv_mouth_mask_enable",(int)(segMouth ? 1 : 0));
            // Removal matters because engineParams is reused; without it an earlier positive count
            // would stay in effect after resetStickerMultiFace.
            if(multiFace>0){
                engineParams.put("user_multiFaces",multiFace);
            } else {
                engineParams.remove("user_multiFaces");
            }
            if(previewSize == null || previewSize.getHeight() != imgHeight || previewSize.getWidth() != imgWidth) {
                previewSize = new Size(imgWidth,imgHeight);
            }
            FaceDetector faceDetector = engineContext.getFaceDetector();
            // Requires the engine's face detector to be a DefaultRenderEngine.FaceDetectorImpl;
            // any other implementation throws ClassCastException here.
            Map<String, Object> result = ((DefaultRenderEngine.FaceDetectorImpl) faceDetector).detectFaces(frameData, ImageFormat.NV21,previewSize,imgWidth,engineParams);
            if(result != null) {
                int faceCount = 0;
                // The face count arrives as a string under faceNum; a missing key or null value
                // leaves it at 0, and non-numeric text throws NumberFormatException out of this
                // method.
                if(result.containsKey("faceNum")){
                    String strFaceCount = (String)result.get("faceNum");
                    if(strFaceCount != null)
                        faceCount = Integer.parseInt(strFaceCount);
                }
                if(makeupStatusListener != null) {
                    // Requires the makeup listener to be a
                    // MakeupFilterHolder.MakeupStatusCallback, through which the owning holder's
                    // lightning filter is reached.
                    LightningEngineFilter lightningFilter = ((MakeupFilterHolder.MakeupStatusCallback) makeupStatusListener).owner.lightningFilter;
                    if (lightningFilter != null) {
                        lightningFilter.containMakeup();
                    }
                }

                if(stickerStateListener != null){
                    stickerStateListener.faceDetected(faceCount > 0 ? true : false);
                }
            }

        }
        // Read once into a local so the null check and the lock use the same object even if
        // release clears the field meanwhile.
        ImageDetectProcess worker = detectWorker;
        boolean frameCopied = false;
        if (worker != null) {
            synchronized (worker) {
                //数据回收：每隔 20 帧拷贝一帧交给检测线程
                if (worker.dataRecycle != null && worker.uploadImageCount > 0) {
                    int countdown = worker.dataRecycleCountdown;
                    // A frame is copied only when the countdown reaches zero; on other frames it
                    // is just decremented.
                    if (countdown == 0) {
                        ByteBuffer buffer = worker.frameBuffer;
                        // Reallocated when the frame size changes; for example a 1280x720 NV21
                        // frame needs 1280*720*3/2 = 1382400 bytes.
                        if (buffer == null || buffer.capacity() != frameData.length) {
                            worker.frameBuffer = ByteBuffer.allocate(frameData.length);
                        }
                        ((Buffer) worker.frameBuffer).rewind();
                        worker.frameBuffer.put(frameData);
                        ((Buffer) worker.frameBuffer).rewind();
                        Handler handler = worker.handler;
                        // Posts message 1 to the worker's handler; the copied frame stays in
                        // frameBuffer, where a later copy in this method overwrites it.
                        handler.sendMessage(handler.obtainMessage(1));
                        // After this reset the next 20 frames decrement it to 0, so the frame
                        // after those is copied.
                        worker.dataRecycleCountdown = 20;
                        frameCopied = true;
                    } else {
                        worker.dataRecycleCountdown = countdown - 1;
                    }
                }
                //裸露检测：每隔 22 帧送一帧检测，已拷贝的帧直接复用
                if (worker.barenessDetect != null) {
                    int countdown = worker.barenessCountdown;
                    if (countdown == 0) {
                        // When the data-recycle branch already copied this frame, that copy is
                        // reused rather than filled a second time.
                        if (!frameCopied) {
                            ByteBuffer buffer = worker.frameBuffer;
                            if (buffer == null || buffer.capacity() != frameData.length) {
                                worker.frameBuffer = ByteBuffer.allocate(frameData.length);
                            }
                            ((Buffer) worker.frameBuffer).rewind();
                            worker.frameBuffer.put(frameData);
                            ((Buffer) worker.frameBuffer).rewind();
                        }
                        Handler handler = worker.handler;
                        // Message 2 is posted for bareness detection, reading the same shared
                        // frameBuffer.
                        handler.sendMessage(handler.obtainMessage(2));
                        // Resetting to 22 means the 22 frames that follow only decrement it, and
                        // the frame after them is sent.
                        worker.barenessCountdown = 22;
                    } else {
                        worker.barenessCountdown = countdown - 1;
                    }
                }
            }
        }
        //处理一帧
        IProcessOutput processOutput = null;
        if (renderFrameListener != null) {
            // Null output from the listener skips the body-warp clearing and all stamping below.
            processOutput = renderFrameListener.process(frameData);
            //图像预处理
            if (processOutput != null) {
                processOutput.adjustProcessOutput();
            }
        }

        if (processInput == null)
            processInput = new BaseProcessInput();
        // Filled from this frame's arguments, mapped as ProcessorImpl maps device_rotate and
        // videoRotation.
        processInput.width = imgWidth;
        processInput.height = imgHeight;
        processInput.restoreDegree = rotateDegree;
        // With a nonzero orientation the camera degree is 270 minus it, for example 90 gives 180;
        // an orientation of 0 falls back to rotateDegree.
        processInput.cameraDegree = orientation != 0 ? 270 - orientation : rotateDegree;
        processInput.isFrontCamera = isFront;
        processInput.frameData = frameData;

        if (checkParameterListener != null) {
            // Requires the listener to be a ProcessSession.ProcessParamsBridge; each frame copies
            // its source's current video rotation into the session's process params.
            ProcessSession.ProcessParamsBridge paramsBridge = (ProcessSession.ProcessParamsBridge) checkParameterListener;
            paramsBridge.session.processParams.videoRotation = paramsBridge.source.getVideoRotation();
        }

        //瘦身信息
        if (processOutput != null && !needBodyWrap)
            processOutput.setBodyWarpInfo(null);

        if (processOutput != null) {
            // Values are copied from processInput so the output carries this frame's geometry and
            // data array.
            processOutput.setHeight(processInput.height);
            processOutput.setWidth(processInput.width);
            processOutput.setCameraDegree(processInput.cameraDegree);
            processOutput.setRestoreDegree(processInput.restoreDegree);
            processOutput.setFrontCamera(processInput.isFrontCamera);
            processOutput.setFrameData(processInput.frameData);
            // The clip values come from the fields assigned at entry, which hold the same values
            // as this call's arguments.
            processOutput.setClipX(this.clipX);
            processOutput.setClipY(this.clipY);
            processOutput.setClipWidth(this.clipWidth);
            processOutput.setClipHeight(this.clipHeight);
        }

        // Measured before the fallback output is created, so it covers detection, frame copies and
        // the listener call.
        faceDetectTime = System.currentTimeMillis() - startTime;
        if (processOutput == null)
            processOutput = new ProcessOutput();
        processOutput.setCameraStartTime(startTime);
        return processOutput;
    }

    @Override
    public void setModelPath(String modelPath, String taskKeyStr) {

    }

    @Override
    public void setUseFace137(boolean isUse137) {
        // The 137-point choice maps to alignment version 2 and any other choice to 0.
        if(isUse137)
        {
            this.faceAlignmentVersion = 2;
        }
        else
        {
            this.faceAlignmentVersion = 0;
        }
    }

    @Override
    public void setMultiFace(int isMultiFace) {
        // Any positive value turns on multi-face in the engine parameters from the next frame.
        this.multiFace = isMultiFace;
    }

    @Override
    public void setNeedFeatureData(boolean enable) {
        // Only logs the request; no state changes.
        MDLog.i("ImageProcess", "need feature data " + enable);
    }

    @Override
    public void setOnRenderFrameListener(FrameProcessor listener) {
        this.renderFrameListener = listener;
    }

    @Override
    public void setMakeupStatusListener(FilterHolder listener) {

    }

    @Override
    public void setMakeupStatusListener(RecordState listener) {
        this.makeupStatusListener = listener;
    }

    @Override
    public void setCheckParameterListener(PreviewState listener) {
        this.checkParameterListener = listener;
    }

    @Override
    @Deprecated
    public void setBeautyScale(String key, float value) {
        // Does nothing before the engine exists; requires the engine's beauty controller to be a
        // BeautyController.
        RenderEngine renderEngine = engineContext;
        if (renderEngine != null) {
            ((BeautyController) renderEngine.getBeautyController()).setBeautyScale(key, value);
        }
    }

    @Override
    public void setCreateMeContextCallback(CreateMEContextCallback callback) {
        this.meContextCallback = callback;
    }

    @Override
    public void setStickerStateChangeListener(StickerStateChangeListener stateChangeListener) {
        this.stickerStateListener = stateChangeListener;
    }

    @Override
    public IXARCamera createEngineCamera(){
        RenderEngine renderEngine = engineContext;
        // Returns null until processFrame has obtained an engine and that engine exposes a render
        // ref.
        if(renderEngine != null && renderEngine.getRenderRef() != null) {
            RenderRef ref = engineContext.getRenderRef();
            return JallaVoAR.getInstance().createCamera(ref.renderer);
        }
        return null;
    }

    @Override
    public void setNeedBodyWrap(boolean enable) {
        needBodyWrap = enable;
        MDLog.i("ImageProcess", "Need body wrap " + enable);
    }

    @Override
    public void setDataRecycleModel(String mrmPath, String imagePath, int recycleNum) {
        ImageDetectProcess worker = detectWorker;
        if (worker != null) {
            synchronized (worker) {
                // Both paths are required; if either is null nothing changes, not even the upload
                // count.
                if (mrmPath != null && imagePath != null) {
                    worker.recycleImagePath = imagePath;
                    byte[] modelData = worker.loadModelData(mrmPath);
                    // A model is loaded only when none is loaded yet, so a later call keeps the
                    // first model but still updates the image path and count.
                    if (modelData != null && worker.dataRecycle == null) {
                        worker.dataRecycle = new DataRecycle();
                        // On a failed load the model is dropped and failure code 1016 goes to the
                        // worker's load listener.
                        if (!worker.dataRecycle.LoadModel(modelData)) {
                            worker.dataRecycle = null;
                            FailureListener loadListener = worker.onLoadCVModeListener;
                            if (loadListener != null) {
                                loadListener.onFail(1016, "The data recycle mode load failed !!!");
                            }
                            MDLog.e("ImageProcess", "The data recycle mode load failed !!!");
                        }
                    }
                    // Set even when loading failed; frames are copied only when a model is loaded
                    // and this count is above 0.
                    worker.uploadImageCount = recycleNum;
                }
            }
        }
    }

    @Override
    public void setBarenessModel() {
        // Uses the paths stored by setBarenessDetectModel and setBarenessImagePath, so those must
        // be called first; a null model path only updates the image path.
        this.startBarenessCheck(barenessModelPath, barenessImagePath);
    }

    @Override
    public void setBarenessUploadListener(RecordCallback callback) {
        if (detectWorker != null) {
            // Written without the worker lock and skipped once release has cleared the worker.
            detectWorker.barenessUploadListener = callback;
        }
    }

    @Override
    public void setBarenessDetectModel(String modePath) {
        barenessModelPath = modePath;
        MDLog.i("ImageProcess", "barenessModelPath = " + barenessModelPath);
    }

    @Override
    public void setBarenessImagePath(String imagePath) {
        // Kept for setBarenessModel and also pushed to the worker right away when not null.
        barenessImagePath = imagePath;
        ImageDetectProcess worker = detectWorker;
        if (worker != null) {
            synchronized (worker) {
                if (imagePath != null) {
                    worker.imageUploadPath = imagePath;
                }
            }
        }
        MDLog.i("ImageProcess", "barenessImagePath = " + barenessImagePath);
    }

    @Override
    public void setFaceDetectModelPath(List<String> mModelList) {

    }

    private void startBarenessCheck(String barenessModelPath, String imageUploadPath) {
        ImageDetectProcess worker = detectWorker;
        if (worker != null) {
            // Two separate lock sections, so processFrame can run between the path update and the
            // model load.
            synchronized (worker) {
                if (imageUploadPath != null) {
                    worker.imageUploadPath = imageUploadPath;
                }
            }
            if (barenessModelPath != null) {
                synchronized (worker) {
                    byte[] modelData = worker.loadModelData(barenessModelPath);
                    // Mirrors the data-recycle loading: only loads when no detector is held, and
                    // on failure drops it and reports code 1015.
                    if (modelData != null && worker.barenessDetect == null) {
                        worker.barenessDetect = new BarenessDetect();
                        if (!worker.barenessDetect.LoadModel(modelData)) {
                            worker.barenessDetect = null;
                            FailureListener loadListener = worker.onLoadCVModeListener;
                            if (loadListener != null) {
                                loadListener.onFail(1015, "The Bareness detect mode load failed !!!");
                            }
                            MDLog.e("ImageProcess", "The Bareness detect mode load failed !!!");
                        }
                    }
                }
            }
            MDLog.i("ImageProcess", "ImageDetectProcess startBarenessCheck !!!");
        }
    }

    @Override
    public void stopBarenessCheck() {
        ImageDetectProcess worker = detectWorker;
        if (worker != null) {
            synchronized (worker) {
                BarenessDetect barenessDetect = worker.barenessDetect;
                if (barenessDetect != null) {
                    // Releasing and clearing the detector stops processFrame posting message 2; a
                    // later setBarenessModel can load a fresh one.
                    barenessDetect.Release();
                    worker.barenessDetect = null;
                }
                MDLog.i("ImageProcess", "ImageDetectProcess stopBarenessCheck !!!");
            }
            MDLog.i("ImageProcess", "ImageProcessManager stopBarenessCheck !!!");
        }
    }

    @Override
    public void resetStickerMultiFace() {
        // The next frame removes user_multiFaces from the engine parameters.
        multiFace = 0;
    }

    @Override
    public void setOnFeatureDetectedListener(CameraState listener) {

    }

    @Override
    public long getFaceDetectTime() {
        return this.faceDetectTime;
    }

    @Override
    public void updateImageInfo(int width, int height, int rotateDegree, int restorDegree, boolean isFront, int imageFormate) {
        ImageDetectProcess worker = detectWorker;
        if (worker != null) {
            // Written together under the worker's monitor, the same lock processFrame holds while
            // copying frames.
            synchronized (worker) {
                worker.imageHeight = height;
                worker.imageWidth = width;
                worker.rotateDegree = rotateDegree;
                worker.restoreDegree = restorDegree;
                worker.isFront = isFront;
                worker.imageFormat = imageFormate;
            }
            MDLog.i("ImageProcess", "width = " + width + " height = " + height + " rotateDegree = " + rotateDegree +
                    " restorDegree = " + restorDegree + " isFront = " + isFront + " imageFormate = " + imageFormate);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public synchronized void release() {
        MDLog.i("ImageProcess", "ImageProcessManager release !!!");
        if(detectWorker != null) {
            detectWorker.release();
            detectWorker= null;
        }
        if (cvModeListener != null) {
            cvModeListener = null;
        }
    }

    @Override
    public float getFaceThinScale() {
        return faceThinScale;
    }

    @Override
    public void setFaceThinScale(float scale) {
        faceThinScale = scale;
        MDLog.i("ImageProcess","mFaceThinScale = "+faceThinScale);
    }

    @Override
    public void setFaceEyeScale(float scale) {
        faceEyeScale = scale;
        MDLog.i("ImageProcess","mFaceEyeScale = "+faceEyeScale);
    }

    @Override
    public void setUseDokiBeauty(boolean isUseDokiBeauty) {
        useDokiBeauty = isUseDokiBeauty;
        MDLog.i("ImageProcess","isUseDokiBeauty = "+useDokiBeauty);
    }

    @Override
    public float getFaceEyeScale() {
        return faceEyeScale;
    }

    @Override
    public void setBodyWarpWidth(float scale) {
        bodyWarpWidth = scale;
        MDLog.i("ImageProcess"," bodyWarpWidth = "+bodyWarpWidth);
    }

    @Override
    public void setBodyWarpLegsLength(float scale) {
        bodyWarpLegsLength = scale;
        MDLog.i("ImageProcess"," bodyWarpLegsLength = "+bodyWarpLegsLength);
    }

    @Override
    public void setBodyWarpScaleFactor(float scale) {
        bodyWarpScaleFactor = scale;
        MDLog.i("ImageProcess"," bodyWarpScaleFactor = "+bodyWarpScaleFactor);
    }

    @Override
    public void setSegMouth(boolean enable) {
        segMouth = enable;
    }

    @Override
    public float getBodyWarpWidth() {
        return bodyWarpWidth;
    }

    @Override
    public float getBodyWarpLegsLength() {
        return bodyWarpLegsLength;
    }

    @Override
    public void setWarpFaceType(int warpType) {
        warpFaceType = warpType;
        MDLog.i("ImageProcess","mAwlFaceType = "+warpFaceType);
    }

    @Override
    public void setMmcvModelUploadListener(RecordCallback mMomoCVUploadCallback) {
        if (detectWorker != null) {
            // Written without the worker lock; lost if called after release.
            detectWorker.momoCVUploadCallback = mMomoCVUploadCallback;
        }
    }

    @Override
    public void setOnCVLoadModeListener(FailureListener onLoadCVModeListener) {
        // Stored here and on the worker, whose copy receives the 1015 and 1016 model load
        // failures.
        this.cvModeListener = onLoadCVModeListener;
        if (detectWorker != null) {
            detectWorker.onLoadCVModeListener = onLoadCVModeListener;
        }
    }

    @Override
    public void setMakeupEnable(boolean enable) {

    }

    @Override
    public void setOnBarenessCheckListener(OnReadyListener onBarenessCheckListener) {
        // Skipped once release has cleared the worker.
        if(detectWorker != null) {
            detectWorker.onBarenessCheckListener = onBarenessCheckListener;
        }
    }



}
