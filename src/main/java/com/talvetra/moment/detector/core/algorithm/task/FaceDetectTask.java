/*
 * Registers the face-detection task, which has priority 0 and runs a VideoProcessor whose model
 * comes from a two-entry path list. When the paths have changed and no load is pending, process
 * starts a load either inline or on worker pool 2. It then runs the base task and, under the task
 * lock, builds frame and parameter info from the input. ProcessFrame writes into the output's
 * video info, and the output is adjusted when that succeeds. Only the first load failure is
 * reported to the listener. delayRelease reports a failure that has lasted, frees the processor,
 * marks a reload as needed and drops the listener.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import android.text.TextUtils;

import app.audio.process.FailureListener;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.cv.MMFrameInfo;
import com.talvetra.moment.cv.MMParamsInfo;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.talvetra.moment.util.SDKUtils;
import com.talvetra.moment.util.task.ThreadUtils;
import com.momocv.videoprocessor.VideoParams;
import com.momocv.videoprocessor.VideoProcessor;

import java.nio.ByteBuffer;
import java.util.List;

public class FaceDetectTask extends Task {

    /**
     * Only a list of exactly two entries triggers a load; entries 0 and 1 are the two paths passed
     * to LoadModel.
     */
    public List<String> faceDetectModelPath = null;       // cv人脸检测模型路径列表
    /**
     * Raised when the paths change or after delayRelease frees the processor, and cleared only by
     * a successful load, so a failed load is retried.
     */
    public boolean needReloadModel;
    public VideoProcessor mVideoProcessor;
    public MMFrameInfo mmFrame;
    public MMParamsInfo params;
    public FailureListener mOnLoadCVModeListener = null;
    /**
     * True while a load is pending or after a success; a failure clears it, so the next frame
     * schedules another attempt.
     */
    public volatile boolean isLoadMode = false;//防止重复加载
    /**
     * Makes only the first failure reach the listener; the timestamp lets delayRelease report how
     * long loading has kept failing.
     */
    public boolean mReportedLoadFailed = false;
    public long mFirstReportTimestamp = 0;

    public static void register(){
        TaskFactory.register(TaskConstants.FACE_INFO, new TaskFactory.TaskGenerator<Task>(){
            @Override
            public Task create() {
                return new FaceDetectTask();
            }
        });
    }

    /**
     * 加载模型
     */
    private synchronized void loadModel(){
        // On a reload, the existing processor is released and then loaded again in place, rather
        // than replaced with a new instance.
        if(needReloadModel && mVideoProcessor != null){
            mVideoProcessor.Release();
        }
        if(mVideoProcessor == null){
            mVideoProcessor = new VideoProcessor();
        }
        if (!mVideoProcessor.LoadModel(faceDetectModelPath.get(0), faceDetectModelPath.get(1))) {
            isLoadMode = false;
            if (mOnLoadCVModeListener != null && !mReportedLoadFailed) {
                mReportedLoadFailed = true;
                mFirstReportTimestamp = System.currentTimeMillis();
                mOnLoadCVModeListener.onFail(1009, "Load face Detect mode failed !!!");
            }
            MDLog.e("ImageProcess", "Load face Detect mode failed !!!");
        } else {
            needReloadModel = false;
        }
    }

    public void buildFaceParamsInfo(ProcessInput input){
        if (mmFrame == null) {
            mmFrame = new MMFrameInfo();
        }
        if(params == null){
            params = new MMParamsInfo(1);
        }
        mmFrame.setFormat(input.dataFormatType);
        mmFrame.setWidth(input.width);
        mmFrame.setHeight(input.height);
        // ByteBuffer.wrap(...).array() returns the same frameData array, so the frame points at
        // the caller's bytes.
        mmFrame.setDataPtr(ByteBuffer.wrap(input.frameData).array());
        mmFrame.setDataLen(input.frameData.length);
        // format 4 carries 4 bytes per pixel
        if (input.dataFormatType == 4) {
            mmFrame.setStep_(input.width * 4);
            // Format 4 uses only the restore angle, e.g. restoreDegree 450 gives 90; other formats
            // add videoRotation, e.g. 270 plus 180 gives 450 % 360 = 90.
            params.setRotateDegree(input.restoreDegree % 360);
        } else {
            mmFrame.setStep_(input.width);
            params.setRotateDegree((input.videoRotation + input.restoreDegree) % 360);
        }

        // Zero or a negative multiFace keeps whatever maximum params already holds.
        if (input.multiFace > 0) {
            params.setMaxFaces(input.multiFace);
        }
        params.setRestoreDegree(input.restoreDegree);
        params.setFlipedShow(input.isFrontCamera);
        params.setBeautySwitch(input.beautySwitch);
        params.setSkinSwitch(input.skinSwitch);
        params.setWarpType(input.warpType);
        params.setWarpLevel1(input.mFaceThinScale);

        params.setBusinessType(input.businessType);
        params.setFaceAlignmentVersion(2);
        params.setPoseEstimationType(1);
        params.setAsynchronousFaceDetect(input.synchronousFaceDetect);
        if(input.isUseDokiBeauty){
            // When that input flag is set, the second warp level is forced to zero instead of
            // following mFaceEyeScale.
            params.setWarpLevel2(0.0f);
        }else{
            params.setWarpLevel2(input.mFaceEyeScale);
        }
        params.setExpressionSwitch(true);
        params.setEyeClassifySwitch(true);
        params.setFov(45.0);
        params.setzFar(2000.0);
        params.setzNear(0.01);
        params.setFaceWarpGradualSwitch(false);
        // Lower devices get acceleration, a frame skip of 2 (0 when makeup is present) and a frame
        // interval of 15; other devices use an interval of 8.
        if(SDKUtils.isLowerDevice()){
            params.setNpdAccelerate(true);
            params.setFrameSkip(input.containMakeup ? 0 : 2);
            params.getFaceParams().frame_interval_ = 15;
        }else{
            params.getFaceParams().frame_interval_ = 8;
        }
        // Only these two face types turn npd off; other types leave that setting unchanged on the
        // reused params.
        if(input.mAwlFaceType == 103 || input.mAwlFaceType == 104){
            params.setUse_npd(false);
        }
        // Mouth segmentation runs only when both segMouth and containMakeup are set.
        params.setSegMouth(input.segMouth && input.containMakeup);
    }

    @Override
    public void delayRelease() {
        super.delayRelease();
        // A second report is sent when a failure was recorded earlier and no load is pending or
        // has succeeded when the task is released.
        if(mOnLoadCVModeListener != null && !isLoadMode && mFirstReportTimestamp != 0){
            String s = "Load face Detect mode always failed !!! CostTime:"+ (System.currentTimeMillis() - mFirstReportTimestamp);
           mOnLoadCVModeListener.onFail(1010, s);
            MDLog.e("ImageProcess", s);
        }

        // This shares the lock used by loadModel and by frame processing, so the processor is not
        // freed during a load or a frame.
        synchronized (this) {
            if (mVideoProcessor != null) {
                mVideoProcessor.Release();
                needReloadModel = true;
                isLoadMode = false;
                mVideoProcessor = null;
            }
        }
        // Dropping the listener means later failures go unreported until setOnCVLoadModeListener
        // is called again.
        if(mOnLoadCVModeListener!=null){
            mOnLoadCVModeListener=null;
        }
        MDLog.i("ImageProcess", "FaceDetectTask release !!!");
    }

    @Override
    public TaskKey getKey() {
        return TaskConstants.FACE_INFO;
    }

    @Override
    public ProcessOutput process(ProcessInput input) {
        if(faceDetectModelPath != null
                && faceDetectModelPath.size() == 2
                && !isLoadMode
                && needReloadModel){
            // Setting the flag before dispatch keeps following frames from scheduling a second
            // load while this one is in flight.
            isLoadMode = true;
            if(input.syncLoadModel){
                loadModel();
            }else{
                ThreadUtils.execute(2, new Runnable() {
                    @Override
                    public void run() {
                        loadModel();
                    }
                });
            }
        }
        // The base task runs outside the lock; only the processor use below is serialized with
        // loading and release.
        ProcessOutput output = super.process(input);
        synchronized (this) {
            // The processor is null until a load runs, so frames before that carry only the base
            // output.
            if(mVideoProcessor != null){
                buildFaceParamsInfo(input);
                output.setParamsClipInfo(params.getBaseParams());
                if(mVideoProcessor.ProcessFrame(mmFrame.getFrame(), (VideoParams) params.getParams(), output.getVideoInfo())){
                    // The output is adjusted for the face type only when ProcessFrame reports
                    // success.
                    output.adjustProcessOutput(input.mAwlFaceType);
                }
            }
        }
        return output;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setModelPath(String modelPath) {

    }

    @Override
    public void setModelPath( List<String> modelPathList ) {
        // Lists with fewer than two entries are ignored; longer lists are stored, but process
        // loads only when the size is exactly two.
        if ( null != modelPathList && modelPathList.size() >= 2) {
            if(faceDetectModelPath != null && faceDetectModelPath.size() == 2){
                if(
                        !TextUtils.equals(modelPathList.get(0) , faceDetectModelPath.get(0)) ||
                                !TextUtils.equals(modelPathList.get(1) , faceDetectModelPath.get(1))
                ){
                    needReloadModel = true;
                }
            }else{
                needReloadModel = true;
            }
            faceDetectModelPath = modelPathList;
            // Clearing isLoadMode lets the next frame start a load for the new paths even if an
            // earlier one is still marked pending.
            isLoadMode = false;
            MDLog.i("ImageProcess" , "FaceDetectProcess faceDetectModelPath = "+modelPathList);
        }
    }

    @Override
    public void setOnCVLoadModeListener( FailureListener listener ) {
        mOnLoadCVModeListener = listener;
    }
}
