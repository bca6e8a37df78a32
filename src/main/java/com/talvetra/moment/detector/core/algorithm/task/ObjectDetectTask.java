/*
 * Runs object detection on camera frames with a native ObjectDetect object, on the calling thread.
 * setModelPath and process load the model through loadModel, and both create the ObjectDetect
 * first so the load has an object to use. Before the model is loaded, process only attempts the
 * load and returns the base output. After that, each frame is described in the reused mmFrame and
 * detectParams, ProcessFrame fills objectDetectInfo, and the output carries the params, the
 * results and a detection interval.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import android.text.TextUtils;

import com.talvetra.moment.cv.MMFrameInfo;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.talvetra.moment.util.task.ThreadUtils;
import com.momocv.BaseParams;
import com.momocv.objectdetect.ObjectDetect;
import com.momocv.objectdetect.ObjectDetectInfo;
import com.momocv.objectdetect.ObjectDetectParams;

/**
 * 检测Task
 */

public class ObjectDetectTask extends Task {
    public boolean isLoadedModel;
    public boolean isLoadingModelPath;
    public String modelPath;
    public ObjectDetect objectDetect;
    public final MMFrameInfo mmFrame = new MMFrameInfo();
    public final ObjectDetectParams detectParams = new ObjectDetectParams();
    public final ObjectDetectInfo objectDetectInfo = new ObjectDetectInfo();


    private void initObjectDetect() {
        if (objectDetect == null) {
            objectDetect = new ObjectDetect();
        }
    }

    public static void register() {
        TaskFactory.register(TaskConstants.OBJECT_DETECT, new TaskFactory.TaskGenerator<Task>() {
            @Override
            public Task create() {
                return new ObjectDetectTask();
            }
        });

    }

    @Override
    public void delayRelease() {
        super.delayRelease();
        // Once released, isLoadedModel is false, so the next process call recreates the
        // ObjectDetect and loads the stored path again.
        if (objectDetect != null) {
            objectDetect.Release();
            objectDetect = null;
            isLoadedModel = false;
        }

    }

    @Override
    public TaskKey getKey() {
        return TaskConstants.OBJECT_DETECT;
    }


    @Override
    public ProcessOutput process(ProcessInput input) {
        if (!isLoadedModel) {
            // Attempts a synchronous load from the stored path and returns only the base output.
            // With no path stored, loadModel returns at once, so every frame gets just the base
            // output.
            initObjectDetect();
            loadModel(true, modelPath);
            return super.process(input);
        }
        initObjectDetect();

        mmFrame.setFormat(input.dataFormatType);
        // format 4 carries four bytes per pixel
        if (input.dataFormatType == 4) {
            mmFrame.setStep_(input.width * 4);
        }else{
            mmFrame.setStep_(input.width);
        }

        mmFrame.setWidth(input.width);
        mmFrame.setHeight(input.height);
        mmFrame.setDataPtr(input.frameData);
        mmFrame.setDataLen(input.frameData.length);

        ProcessOutput output = super.process(input);
  

        // Rotation and mirroring are updated per frame. The same params object goes into the
        // output and into ProcessFrame, so both see these values.
        BaseParams detectParams = this.detectParams;
        detectParams.rotate_degree_ = input.cameraDegree;
        detectParams.fliped_show_ = input.isFrontCamera;

        output.setParamsClipInfo(detectParams);

        // objectDetectInfo is one reused object, so every output refers to the same instance,
        // which the next frame overwrites.
        objectDetect.ProcessFrame(mmFrame.getFrame(),this.detectParams,objectDetectInfo);
        output.setObjectDetectInfo(objectDetectInfo);
        output.setDetectInterval(600);

        return output;
    }

    @Override
    public void setModelPath(String modelPath) {
        initObjectDetect();
        // The new path is loaded before it is stored. If the stored path was empty or differs,
        // isLoadedModel is then cleared, so the next process call loads again from the newly
        // stored path. A repeated path keeps the result of this load.
        loadModel(true, modelPath);

        if (TextUtils.isEmpty(this.modelPath)) {
            isLoadedModel = false;
            this.modelPath = modelPath;
        } else {
            if (!TextUtils.equals(this.modelPath, modelPath)) {
                isLoadedModel = false;
                this.modelPath = modelPath;
            }
        }
    }

    /**
     * isLoadingModelPath stops overlapping loads, and an empty path does nothing. objectDetect
     * must be non-null here; initObjectDetect in setModelPath and process creates it.
     */
    public void loadModel(boolean loadSync, final String modelPath) {
        if (isLoadingModelPath || TextUtils.isEmpty(modelPath)) {
            return;
        }

        isLoadingModelPath = true;
        if (loadSync) {
            isLoadedModel = objectDetect.LoadModel(modelPath);
            isLoadingModelPath = false;
        } else {
            ThreadUtils.execute(2, new Runnable() {
                @Override
                public void run() {

                    // The flags change only when this worker load finishes. Until then,
                    // isLoadingModelPath turns away further loads.
                    isLoadedModel = objectDetect.LoadModel(modelPath);
                    isLoadingModelPath = false;
                }
            });
        }
    }

}
