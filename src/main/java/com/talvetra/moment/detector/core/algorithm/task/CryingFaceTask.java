/*
 * Registers the crying-face task, which runs a Cartoonface processor loaded from modelPath.
 * process always calls detect with sync set to true, so the model loads inline on the first frame
 * after a path is set. detect rebuilds the processor when the path changes and attempts a load
 * once per processor, gated by startLoad. It then runs the frame through the processor, using face
 * 0's landmarks, whenever a face is present and the model loaded. delayRelease frees the processor
 * only after at least one detect call, and the release and startLoad flags decide when a new load
 * may start.
 */
package com.talvetra.moment.detector.core.algorithm.task;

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

public class CryingFaceTask extends Task {
    public MMFrameInfo mmFrame;
    public CartoonfaceParams params;
    public Cartoonface cartoonProcess;
    public CartoonfaceInfo mask;
    public volatile String modelPath;//路径
    /**
     * Starts true and is cleared by every detect call; delayRelease acts only while it is false,
     * so a second delayRelease with no frame in between does nothing.
     */
    public volatile boolean release = true;
    /**
     * Set before a load attempt and not cleared on failure, so a bad model is not retried each
     * frame; only a path change or delayRelease clears it.
     */
    public volatile boolean startLoad = false;//是否开始加载
    public volatile boolean isLoadedModel = false;//是否已经加载模型成功
    public volatile boolean resetPath = false;

    public static void register(){
        TaskFactory.register(TaskConstants.CRYING_FACE, new TaskFactory.TaskGenerator<Task>(){
            @Override
            public Task create() {
                return new CryingFaceTask();
            }
        });
    }

    @Override
    public synchronized ProcessOutput process(ProcessInput input) {
        // Always synchronous here, so the asynchronous branch of loadModel is reached only by
        // callers of detect that pass false.
        return detect(input, true);
    }

    @Override
    public synchronized void delayRelease() {
        super.delayRelease();
        if(!release){
            release = true;
            if(cartoonProcess != null){
                cartoonProcess.Release();
                cartoonProcess = null;
            }
            startLoad = false;
            isLoadedModel = false;
        }
    }

    @Override
    public void setModelPath(String modelPath) {
        // An identical path is ignored; a new one only raises resetPath, and the teardown happens
        // on the next detect.
        if(modelPath != null && (this.modelPath == null || !this.modelPath.equals(modelPath))){
            resetPath = true;
            this.modelPath = modelPath;
        }
    }

    @Override
    public TaskKey getKey() {
        return TaskConstants.CRYING_FACE;
    }

    /**
     * 哭脸检测
     */
    public synchronized ProcessOutput detect(ProcessInput input, boolean sync){
        release = false;
        // Rebuilding on a path change drops the old processor and mask and resets both load flags,
        // so loadModel below starts from scratch.
        if(resetPath){
            //重置路径
            if(cartoonProcess != null){
                cartoonProcess.Release();
                cartoonProcess = null;
                mask = null;
            }
            isLoadedModel = false;
            startLoad = false;
            resetPath = false;
        }
        if(cartoonProcess == null){
            cartoonProcess = new Cartoonface();
        }
        loadModel(sync);
        if(mask == null){
            mask = new CartoonfaceInfo();
        }
        ProcessOutput output = super.process(input);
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
                mmFrame.setStep_(input.width * 4);
            } else {
                mmFrame.setStep_(input.width);
            }
            // Unlike the no-face branch, a face with no loaded model leaves mask holding whatever
            // it last contained.
            if(isLoadedModel){
                output.setParamsClipInfo(params);
                cartoonProcess.ProcessFrame(mmFrame.getFrame(), params, mask);
            }
        } else {
            // With no face, the mask is emptied in place rather than replaced, so the object
            // attached to the output stays the same.
            if (null != mask) {
                mask.warp_mat = null;
                mask.mask_ = null;
                mask.mask_width = 0;
                mask.mask_height = 0;
            }
        }
        output.setCartoonFaceInfo(mask);
        return output;
    }

    /**
     * 加载模型
     * @param sync true:同步  false:异步
     */
    private void loadModel(boolean sync){
        if(sync){
            if(modelPath != null && !startLoad && !isLoadedModel){
                startLoad = true;
                isLoadedModel = cartoonProcess.LoadModel(modelPath);
                if(!isLoadedModel){
                    Log.v("ImageProcess", String.format("crying face model is invalid:%s" , modelPath));
                }
            }
        }else{
            if(modelPath != null && !startLoad && !isLoadedModel){
                startLoad = true;
                // The processor and path are captured now, so the worker loads exactly what was
                // current when it was scheduled.
                final Cartoonface process = cartoonProcess;
                final String path = modelPath;
                ThreadUtils.execute(2, new Runnable() {
                    @Override
                    public void run() {
                        // Locking the task itself shares the monitor with detect and delayRelease,
                        // so a load never overlaps a frame or a release.
                        synchronized (CryingFaceTask.this) {
                            // If detect or delayRelease replaced or freed the processor meanwhile,
                            // the stale load is skipped and isLoadedModel is left alone.
                            if(process != cartoonProcess){
                                return;
                            }
                            isLoadedModel = process.LoadModel(path);
                            if(!isLoadedModel){
                                Log.v("ImageProcess", String.format("crying face model is invalid:%s" , path));
                            }
                        }
                    }
                });
            }
        }
    }
}
