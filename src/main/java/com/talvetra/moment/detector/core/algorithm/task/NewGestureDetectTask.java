/*
 * Runs hand gesture recognition on camera frames with a native HandGesture object, on the calling
 * thread. setModelPath and process both load the model through loadModel, which creates the
 * HandGesture when it is absent and uses isLoadingModelPath to block overlapping loads. Until
 * isLoadedModel is true, process only tries to load and returns the base output. After that, each
 * frame is described in the reused mmFrameInfo and handGestureParams, and ProcessFrame writes into
 * handGestureInfo, which goes out with the output.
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
import com.momocv.handgesture.HandGesture;
import com.momocv.handgesture.HandGestureInfo;
import com.momocv.handgesture.HandGestureParams;

import java.nio.ByteBuffer;

/**
 * 手势识别Task
 */

public class NewGestureDetectTask extends Task {
    /**
     * Gates frame processing in process; it is cleared by delayRelease and by a change of path.
     */
    public boolean isLoadedModel;
    public boolean isLoadingModelPath;
    public String modelPath;
    public HandGesture handGesture;
    public HandGestureParams handGestureParams = new HandGestureParams();
    public final MMFrameInfo mmFrameInfo = new MMFrameInfo();
    public HandGestureInfo handGestureInfo = new HandGestureInfo();

    private void initObjectDetect() {
        if (handGesture == null) {
            handGesture = new HandGesture();
        }
    }

    public static void register() {
        TaskFactory.register(TaskConstants.GESTURE_DETECT, new TaskFactory.TaskGenerator<Task>() {
            @Override
            public Task create() {
                return new NewGestureDetectTask();
            }
        });

    }

    /**
     * Frees the native object and clears the loaded flag; the next process call recreates it
     * through loadModel.
     */
    @Override
    public void delayRelease() {
        super.delayRelease();
        if (handGesture != null) {
            handGesture.Release();
            handGesture = null;
            isLoadedModel = false;
        }

    }

    @Override
    public TaskKey getKey() {
        return TaskConstants.GESTURE_DETECT;
    }


    @Override
    public ProcessOutput process(final ProcessInput input){
        // A frame that arrives before the model is ready only triggers a synchronous load from the
        // stored modelPath and gets the base output, so gesture results begin with the next frame.
        // If no path is stored, loadModel returns at once.
        if (!isLoadedModel) {
            loadModel(true, modelPath);
            return super.process(input);
        }

        mmFrameInfo.setFormat(input.dataFormatType);
        // format 4 carries four bytes per pixel
        if (input.dataFormatType == 4) {
            mmFrameInfo.setStep_(input.width * 4);
        }else{
            mmFrameInfo.setStep_(input.width);
        }

        mmFrameInfo.setWidth(input.width);
        mmFrameInfo.setHeight(input.height);
        // ByteBuffer.wrap uses the given array as its backing store and array() returns that same
        // array, so buffer is input.frameData itself.
        byte[] buffer = ByteBuffer.wrap(input.frameData).array();
        mmFrameInfo.setDataPtr(buffer);
        mmFrameInfo.setDataLen(buffer.length);

        final ProcessOutput output =  super.process(input);
        // The params object is shared across frames, and each field the native call uses is
        // rewritten here first.
        handGestureParams.restore_degree_ = input.restoreDegree;
        handGestureParams.rotate_degree_ = input.cameraDegree;
        handGestureParams.fliped_show_ = input.isFrontCamera;
        handGestureParams.handgesture_type_ = 0;
        handGesture.ProcessFrame(mmFrameInfo.getFrame(),handGestureParams,handGestureInfo);
        // handGestureInfo is one reused object, so every output refers to the same instance, which
        // the next frame overwrites.
        output.setHandGestureInfo(handGestureInfo);

        return output;
    }

    @Override
    public void setModelPath(String modelPath) {
        initObjectDetect();
        // The new path is loaded before it is stored. If the stored path was empty or differs,
        // isLoadedModel is then cleared. For example, with "a" stored, passing "b" loads "b", then
        // clears the flag and stores "b", so the next process call loads "b" again. Passing "a"
        // again keeps the result of this load.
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
     * isLoadingModelPath stops overlapping loads, and an empty path does nothing. handGesture is
     * created here when absent.
     */
    public void loadModel(boolean loadSync, final String modelPath) {
        if (isLoadingModelPath || TextUtils.isEmpty(modelPath)) {
            return;
        }

        initObjectDetect();
        isLoadingModelPath = true;
        if (loadSync) {
            isLoadedModel = handGesture.LoadModel(modelPath);
            isLoadingModelPath = false;
        } else {
            ThreadUtils.execute(2, new Runnable() {
                @Override
                public void run() {

                    // On the worker thread the flags change only when the load ends. Until then,
                    // isLoadingModelPath makes further loadModel calls return at once.
                    isLoadedModel = handGesture.LoadModel(modelPath);
                    isLoadingModelPath = false;
                }
            });
        }
    }

}
