/*
 * Registers the cartoon-face task, which wraps a Cartoonface processor whose model comes from a
 * path set through setModelPath. process first checks for a change of cartoon type, which tears
 * down the processor and forces a reload. It then runs the private pipeline: ensure a processor
 * exists, return the plain base output when there is no path, and load the model either inline or
 * on worker pool 2. When at least one face is found, the pipeline fills params from face 0 and
 * frame info from the input, and writes the result into mask. path, isLoadedModel, resetPath, the
 * processor and the mask are shared with the background loader under syncObj.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import android.text.TextUtils;
import android.util.Log;

import com.talvetra.moment.cv.FaceAttributeInfo;
import com.talvetra.moment.cv.MMFrameInfo;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.talvetra.moment.util.task.ThreadUtils;
import com.momocv.cartoonface.Cartoonface;
import com.momocv.cartoonface.CartoonfaceInfo;
import com.momocv.cartoonface.CartoonfaceParams;

/**
 * Desc  : 卡通任务
 */
public class CartoonTask extends Task {

    public MMFrameInfo mmFrame;
    public CartoonfaceParams params;
    public Cartoonface cartoonProcess;
    public CartoonfaceInfo mask;
    /**
     * Null or empty means no cartoon processing; frames then get only the base output.
     */
    public volatile String path = null;//路径
    public volatile boolean isLoadedModel = false;//是否已经加载模型成功
    /**
     * Acts as the load trigger: a model load is attempted only while this is true, and each
     * attempt clears it.
     */
    public volatile boolean resetPath = false;//路径是否设置
    /**
     * Starts at -1, so the first frame always counts as a type change and runs switchCartoon
     * before any load.
     */
    public int cartoonType = -1;//卡通类型
    /**
     * Guards the processor, mask and load flags between the frame thread and the worker runnable
     * that loads the model.
     */
    public final Object syncObj = new Object();


    public static void register(){
        TaskFactory.register(TaskConstants.CARTOON, new TaskFactory.TaskGenerator<Task>(){
            @Override
            public Task create() {
                return new CartoonTask();
            }
        });

    }

    @Override
    public synchronized void delayRelease() {
        super.delayRelease();
        synchronized (syncObj){
            if(cartoonProcess != null){
                cartoonProcess.Release();
                cartoonProcess = null;
                mask = null;
            }
            isLoadedModel = false;
            // Keeping path but setting resetPath means the next frame reloads the same model into
            // a fresh processor.
            resetPath = true;
        }
    }

    @Override
    public TaskKey getKey() {
        return TaskConstants.CARTOON;
    }

    @Override
    public synchronized ProcessOutput process(ProcessInput input) {
        if(cartoonType != input.cartoonType){
            switchCartoon();
            cartoonType = input.cartoonType;
        }
        // input.syncLoadModel decides whether the model is loaded inline on this frame or on a
        // worker thread.
        return process(input, input.syncLoadModel);
    }

    @Override
    public void release() {
        synchronized (syncObj){
            if(cartoonProcess != null){
                cartoonProcess.Release();
                cartoonProcess = null;
                mask = null;
            }
            // Clearing path makes later frames return the base output until resetPath supplies a
            // path again.
            mmFrame = null;
            params = null;
            path = null;
            isLoadedModel = false;
        }
        super.release();
    }

    /**
     * 重置路径
     * @param path
     */
    public void resetPath(String path){
        synchronized (syncObj){
            // Passing the current path again is ignored, so re-sending an unchanged path does not
            // force a reload.
            if(path != null && !path.equals(this.path)){
                this.path = path;
                this.resetPath = true;
            }
        }
    }

    @Override
    public void setModelPath(String modelPath) {
        resetPath(modelPath);
    }

    /**
     * 切换卡通
     */
    public synchronized void switchCartoon(){
        //切换卡通
        synchronized (syncObj){
            mask = null;
            isLoadedModel = false;
            resetPath = true;
            if(cartoonProcess != null){
                cartoonProcess.Release();
                cartoonProcess = null;
            }
        }
    }

    /**
     * 加载模型
     * @param sync true:同步  false:异步
     */
    private void loadModel(boolean sync){
        if(sync){
            if(path != null && !isLoadedModel){
                // A load happens only after resetPath was set. The flag is cleared after each
                // attempt, success or not, so a failed path is retried only when a different path
                // arrives or the processor is replaced.
                if (resetPath) {
                    synchronized (syncObj){
                        if (!TextUtils.isEmpty(path)) {
                            // cartoonProcess is non-null here because the private process creates
                            // it before calling loadModel.
                            isLoadedModel = cartoonProcess.LoadModel(path);
                            resetPath = false;
                            if(!isLoadedModel){
                                Log.v("ImageProcess", String.format("cartoon model is invalid:%s" , path));
                            }
                        }
                    }
                }
            }
        }else{
            // The worker re-checks path and cartoonProcess under syncObj, because switchCartoon or
            // release may null them between scheduling and running.
            if(!isLoadedModel && resetPath){
                ThreadUtils.execute(2, new Runnable() {
                    @Override
                    public void run() {
                        synchronized (syncObj){
                            if (!TextUtils.isEmpty(path) && cartoonProcess != null) {
                                isLoadedModel = cartoonProcess.LoadModel(path);
                                resetPath = false;
                                if(!isLoadedModel){
                                    Log.v("ImageProcess", String.format("cartoon model is invalid:%s" , path));
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    private synchronized ProcessOutput process(ProcessInput input, boolean sync){
        if(cartoonProcess == null){
            cartoonProcess = new Cartoonface();
        }
        // Returning before the model load and before setCartoonFaceInfo means no cartoon info is
        // attached to this output.
        if(TextUtils.isEmpty(path)){
            return super.process(input);
        }
        loadModel(sync);

        if(mask == null){
            mask = new CartoonfaceInfo();
        }
        ProcessOutput output = super.process(input);
        // Only face 0 feeds the landmarks and Euler angles, even when several faces are detected.
        if (output.getMaxFaceCnt() >= 1) {
            if (params == null) {
                params = new CartoonfaceParams();
            }
            params.fliped_show_ = input.isFrontCamera;
            params.rotate_degree_ = input.cameraDegree;
            params.restore_degree_ = input.restoreDegree;
            if(output.getFaceAttributeInfo(0) != null){
                FaceAttributeInfo defaultFaceInfo = output.getFaceAttributeInfo(0);
                params.orig_landmarks_222_ = defaultFaceInfo.getOrigLandmarks222();
                params.eular = defaultFaceInfo.getEulerAngles();
            }

            if (mmFrame == null) {
                mmFrame = new MMFrameInfo();
            }
            mmFrame.setFormat(input.dataFormatType);
            mmFrame.setDataPtr(input.frameData);
            mmFrame.setDataLen(input.frameData.length);
            mmFrame.setWidth(input.width);
            mmFrame.setHeight(input.height);
            // format 4 carries 4 bytes per pixel
            if (input.dataFormatType == 4) {
                // For example, width 720 in format 4 gives a row step of 2880; every other format
                // uses the width itself as the step.
                mmFrame.setStep_(input.width * 4);
            } else {
                mmFrame.setStep_(input.width);
            }
            if(isLoadedModel){
                output.setParamsClipInfo(params);
                cartoonProcess.ProcessFrame(mmFrame.getFrame(), params, mask);
            }else{
                // While the model is still loading or failed, the mask is emptied so consumers see
                // no cartoon result for this face.
                mask.warp_mat = null;
                mask.mask_ = null;
                mask.mask_width = 0;
                mask.mask_height = 0;
            }
        } else {
            if (null != mask) {
                mask.warp_mat = null;
                mask.mask_ = null;
                mask.mask_width = 0;
                mask.mask_height = 0;
            }
        }
        // This path always marks the cartoon info as not a crying face.
        output.setCartoonCryFace(false);
        output.setCartoonFaceInfo(mask);
        return output;
    }
}
