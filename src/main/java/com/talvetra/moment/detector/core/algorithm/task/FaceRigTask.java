/*
 * Enriches each frame's base output with FaceRigV3 face rig data. The task fills a reused frame
 * and a shared parameter object from the input, then loads three model buffers on a background
 * thread. Only after that load succeeds does it run FaceRigV3 on the first detected face. process
 * goes to the synchronized processFaceRigFrame. delayRelease calls releaseFaceRigInfoInner, which
 * frees both native objects and resets the load flags, so the next frame rebuilds and reloads
 * them. The loader runnable locks the same monitor and aborts if the objects it captured are no
 * longer the current ones.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import android.text.TextUtils;

import com.app.util.loader.FeedApi;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.cv.FaceRigDataInfo;
import com.talvetra.moment.cv.MMParamsInfo;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.talvetra.moment.util.SDKUtils;
import com.talvetra.moment.util.task.ThreadUtils;
import com.momocv.MMFrame;
import com.momocv.SingleFaceInfo;
import com.momocv.facerigv3.FaceRigV3;
import com.momocv.facerigv3.FacerigV3Params;
import com.momocv.videoprocessor.VideoInfo;
import com.momocv.videoprocessor.VideoProcessor;

import java.io.File;
import java.io.FileInputStream;

/**
 * Face rig task: runs face detection and FaceRigV3 on incoming frames.
 */
public class FaceRigTask extends Task {

    /**
     * Created on the first frame and nulled on release; ProcessFrame is only reached once
     * mLoadModel is true.
     */
    public FaceRigV3 mFaceRigV3;
    public VideoProcessor mVideoProcessor;
    public volatile boolean mFaceDetectLoadSucesss = false;
    /**
     * True while a background load is scheduled but not finished, so later frames do not queue a
     * second load.
     */
    public volatile boolean mLoadSucess = false;
    /**
     * Holds FaceRigV3.LoadModel's result. Frames return early while it is false, and setModelPath
     * clears it to force a reload.
     */
    public volatile boolean mLoadModel = false;
    /**
     * Reused across frames; every field is overwritten before use.
     */
    public MMFrame mmFrame;
    /**
     * Created once and mutated on every frame. Its getParams result is handed to the output.
     */
    public MMParamsInfo params;
    public String modelPath;

    /**
     * Starts from the base class's output and adds clip params and a FaceRigDataInfo to it.
     */
    private synchronized ProcessOutput processFaceRigFrame(final ProcessInput input) {
        ProcessOutput ret = super.process(input);
        if (input == null) {
            return ret;
        }
        if (mmFrame == null) {
            mmFrame = new MMFrame();
        }
        mmFrame.format_ = input.dataFormatType;
        mmFrame.width_ = input.width;
        mmFrame.height_ = input.height;
        mmFrame.data_ptr_ = input.frameData;
        mmFrame.data_len_ = mmFrame.data_ptr_.length;
        // format 4 uses 4 bytes per pixel
        if (input.dataFormatType == 4) {
            // Row stride in bytes; for example, a 720-wide frame in format 4 gets a step of 2880.
            mmFrame.step_ = input.width * 4;
        } else {
            mmFrame.step_ = input.width;
        }

        if (params == null) {
            params = new MMParamsInfo(1);
        }

        // Example: a video rotation of 270 plus a restore degree of 180 gives 450 % 360 = 90.
        int rotate = (input.videoRotation + input.restoreDegree) % 360;

        params.setRotateDegree(rotate);
        params.setPoseEstimationType(1);
        params.setRestoreDegree(input.restoreDegree);
        params.setFlipedShow(input.isFrontCamera);
        params.setAsynchronousFaceDetect(true);
        params.setBeautySwitch(input.beautySwitch);
        params.setSkinSwitch(input.skinSwitch);
        params.setWarpType(input.mAwlFaceType);
        params.setWarpLevel1(input.mFaceThinScale);
        params.setFaceAlignmentVersion(input.mFaceAlignmentVersion);

        boolean useDokiBeauty = input.isUseDokiBeauty;
        // With this flag set, the second warp level is forced to 0 instead of the eye scale.
        if (useDokiBeauty) {
            params.setWarpLevel2(0f);
        }else{
            params.setWarpLevel2(input.mFaceEyeScale);
        }

        params.setExpressionSwitch(true);
        params.setEyeClassifySwitch(true);

        params.setFov(45.0);
        params.setzFar(2000.0);
        params.setzNear(0.01);
        params.setFaceWarpGradualSwitch(false);
        params.setMaxFaces(input.multiFace);

        // On low-end devices a frame skip of 2 is used unless makeup is present, and the face
        // detection interval widens from 8 to 15.
        if (SDKUtils.isLowerDevice()) {
            params.setNpdAccelerate(true);
            params.setFrameSkip(input.containMakeup ? 0 : 2);
            params.getFaceParams().frame_interval_ = 15;
        } else {
            params.getFaceParams().frame_interval_ = 8;
        }


        if (input.mAwlFaceType == 103 || input.mAwlFaceType == 104) {
            params.setUse_npd(false);
        }
        // Mouth segmentation is enabled only when both segMouth and containMakeup are set.
        params.setSegMouth(input.segMouth && input.containMakeup);

        // Overrides the caller's version set above. It is overwritten again with 0 once the model
        // is loaded.
        params.setFaceAlignmentVersion(2);

        // skip NV21 frames whose buffer is smaller than a full frame
        if (input.dataFormatType == 17 && input.frameData.length < input.width * input.height * 1.5f) {
            return ret;
        }

        if (mFaceRigV3 == null) {
            mFaceRigV3 = new FaceRigV3();
        }

        if (mVideoProcessor == null) {
            mVideoProcessor = new VideoProcessor();
        }
        if (!mLoadModel) {
            byte[] model = null;
            if (!TextUtils.isEmpty(modelPath)){
                model = readModelData(new File(modelPath));
            }
            // buff2 is the alignment model; buff1 is the detection model, chosen by device class
            // through getFdModel.
            final byte[] buff2 = readModelData(FeedApi.getInstance().getModelFile("mmcv_android_fa_model"));
            final byte[] buff1 = readModelData(FeedApi.getInstance().getModelFile(getFdModel()));
            // If any buffer is missing or empty, nothing is scheduled. mLoadModel stays false, so
            // the files are read again on the next frame.
            if (model == null || model.length <= 0 || buff1 == null || buff1.length <= 0 ||
                    buff2 == null || buff2.length <= 0) {
                MDLog.e("FaceRigTask", "cv model is null");
                return ret;
            }

            if (!mLoadModel && !mFaceDetectLoadSucesss && !mLoadSucess) {
                mLoadSucess = true;
                final byte[] finalBuff = model;
                final FaceRigV3 faceRigV3 = mFaceRigV3;
                final VideoProcessor videoProcessor = mVideoProcessor;
                // Captures the current instances so the runnable can tell whether a release
                // happened before it ran.
                ThreadUtils.execute(2, new Runnable() {
                    @Override
                    public void run() {
                        synchronized (FaceRigTask.this) {
                            // If a release nulled or replaced either object, loading into the
                            // stale instance is skipped.
                            if (faceRigV3 != mFaceRigV3 || videoProcessor != mVideoProcessor) {
                                return;
                            }
                            // The flag follows only the FaceRigV3 result, not the VideoProcessor
                            // load.
                            mLoadModel = faceRigV3.LoadModel(finalBuff);
                            videoProcessor.LoadModel(buff1, buff2);
                            // Clearing the pending flag lets a later frame schedule another
                            // attempt if this load failed.
                            mLoadSucess = false;
                        }
                    }
                });
            }
        }

        // Until the background load finishes, frames return without rig data.
        if (!mLoadModel) {
            return ret;
        }

        params.setFaceAlignmentVersion(0);
        params.setPose_estimation_type(1);

        MMParamsInfo warpParamsInfo = params;
        // A fresh info object is made per frame and attached even when no face is processed.
        FaceRigDataInfo faceRigInfo = new FaceRigDataInfo();
        FacerigV3Params facerigV3Params = new FacerigV3Params();
        facerigV3Params.rotate_degree_ = warpParamsInfo.getRotateDegree();
        facerigV3Params.restore_degree_ = warpParamsInfo.getRestoreDegree();
        facerigV3Params.fliped_show_ = warpParamsInfo.isFlippedShow();
        ProcessOutput output = ret;
        if (output != null) {
            output.setParamsClipInfo(warpParamsInfo.getParams());
        }
        VideoInfo info = ret.getVideoInfo();
        if (info != null) {
            SingleFaceInfo faceInfoSrc = null;
            if (info.facesinfo_ != null && info.facesinfo_.length > 0) {
                faceRigInfo.setVideoInfo(info);
                // Only the first face is rigged, even when maxFaces allows more.
                faceInfoSrc = info.facesinfo_[0];

                if (faceInfoSrc.orig_landmarks_96_ != null && faceInfoSrc.orig_landmarks_96_.length > 0) {
                    // At least three Euler angles and a non-empty 96-point landmark array are
                    // required.
                    if (faceInfoSrc.euler_angles_ != null && faceInfoSrc.euler_angles_.length > 2) {
                        facerigV3Params.orig_landmarks_96_ = faceInfoSrc.orig_landmarks_96_;
                        facerigV3Params.face_processor_eulers_ = faceInfoSrc.euler_angles_;
                        mFaceRigV3.ProcessFrame(mmFrame, facerigV3Params, faceRigInfo.info);
                    }
                }
            }
        }

        ret.setSingleFaceRigInfo(faceRigInfo);

        return ret;
    }

    /**
     * Sizes the buffer from available() and fills it with a single read. Errors are logged, and
     * the stream is closed in finally. A missing file yields null.
     */
    private byte[] readModelData(File modelFile) {

        if (modelFile == null || !modelFile.exists()) {
            return null;
        }

        FileInputStream fin = null;
        byte[] buff = null;

        try {
            fin = new FileInputStream(modelFile);
            int length = fin.available();
            buff = new byte[length];
            fin.read(buff);
        } catch (Throwable e) {
            MDLog.printErrStackTrace("CVCENTER_", e);
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                }
            }
        }
        return buff;
    }

    /**
     * Each factory create call returns a new, unloaded instance keyed by FACE_RIG.
     */
    public static void register() {
        TaskFactory.register(TaskConstants.FACE_RIG, new TaskFactory.TaskGenerator<Task>() {
            @Override
            public Task create() {
                return new FaceRigTask();
            }
        });
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public synchronized void delayRelease() {
        super.delayRelease();
        releaseFaceRigInfoInner();
    }

    /**
     * The detection model file depends on the device class; the same check also sets the low-end
     * frame parameters.
     */
    public String getFdModel() {
        if (SDKUtils.isLowerDevice()) {
            return "mmcv_android_222_small_fd_model";
        } else {
            return "mmcv_android_222_big_fd_model";
        }

    }

    @Override
    public TaskKey getKey() {
        return TaskConstants.FACE_RIG;
    }

    @Override
    public ProcessOutput process(ProcessInput input) {
        return processFaceRigFrame(input);
    }

    /**
     * Synchronized, so this cannot interleave with a frame or the loader runnable. Nulling the
     * objects makes a pending runnable abort.
     */
    public synchronized void releaseFaceRigInfoInner() {
        if (mFaceRigV3 != null) {
            mFaceRigV3.Release();
            mFaceRigV3 = null;
        }

        if (mVideoProcessor != null) {
            mVideoProcessor.Release();
            mVideoProcessor = null;
        }

        mFaceDetectLoadSucesss = false;
        mLoadSucess = false;
        mLoadModel = false;
    }

    @Override
    public void setModelPath(String facerigV3ModelPath) {
        if (facerigV3ModelPath != null && !TextUtils.equals(this.modelPath, facerigV3ModelPath)) {
            this.modelPath = facerigV3ModelPath;
            mLoadModel = false;
        }
    }
}
