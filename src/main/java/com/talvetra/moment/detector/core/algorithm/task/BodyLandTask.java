/*
 * Runs body landmark detection synchronously on each frame passed to process and attaches the
 * result to the inherited ProcessOutput as BodyLandData. The frame wrapper and params are built
 * once in the constructor and refilled on every frame. The BodyLandmark engine is created lazily
 * on the first frame after a model path is set. It is released when the path changes or when
 * releaseNow runs. A static check of device support caches its file and build probes in static
 * fields.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import android.os.Build;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.cv.MMFrameInfo;
import com.talvetra.moment.cv.MMParamsInfo;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.talvetra.moment.util.BodyLandData;
import com.momocv.FileUtil;
import com.momocv.bodylandmark.BodyLandmark;
import com.momocv.bodylandmark.BodyLandmarkParams;
import com.momocv.bodylandmark.BodyLandmarkPostInfo;

import java.nio.ByteBuffer;

public class BodyLandTask extends Task {
    public MMFrameInfo mmFrame;
    public MMParamsInfo params;
    public BodyLandmark bodyLandmark;
    public BodyLandmarkPostInfo bodyLandmarkPostInfo;
    public String modelPath;
    /**
     * These fields are tri-state caches for rightHardware: -1 means not yet probed, 0 means no and
     * 1 means yes.
     */
    public static int exitOpenCL = -1;

    public static int qualcommCPU = -1;
    public volatile static boolean isWhiteList = false;


    public static void register() {
        TaskFactory.register(TaskConstants.BODY_LAND, new TaskFactory.TaskGenerator<Task>() {
            @Override
            public Task create() {
                return new BodyLandTask();
            }
        });
    }

    public BodyLandTask() {
        mmFrame = new MMFrameInfo();
        params = new MMParamsInfo(5);
    }

    public static boolean rightHardware() {
        // A cached 0 in either probe returns at once, so after a check fails the files are never
        // read again.
        if (exitOpenCL == 0 || qualcommCPU == 0) {
            return false;
        }

        if (exitOpenCL == -1) {
            exitOpenCL = FileUtil.exist("/system/vendor/lib/libOpenCL.so") ? 1 : 0;
        }

        // Looks for "qualcomm" or "qcom", ignoring case, first in /proc/cpuinfo and then in
        // Build.HARDWARE if the first search found neither.
        if (qualcommCPU == -1) {
            String cpuInfo = FileUtil.readString("/proc/cpuinfo");
            if (TextUtils.isEmpty(cpuInfo)) {
                qualcommCPU = 0;
            } else {
                qualcommCPU = (cpuInfo.toLowerCase().contains("qualcomm") || cpuInfo.toLowerCase().contains("qcom")) ? 1 : 0;
            }
            String hardResult = Build.HARDWARE;
            if (qualcommCPU == 0 && !TextUtils.isEmpty(hardResult)) {
                qualcommCPU = (hardResult.toLowerCase().contains("qualcomm") || hardResult.toLowerCase().contains("qcom")) ? 1 : 0;
            }
        }

        // Returns true only when both probes succeeded.
        return exitOpenCL == 1 && qualcommCPU == 1;
    }


    /**
     * 只实现了同步释放
     */
    @Override
    public void delayRelease() {
        super.delayRelease();
        // 暂时只实现了同步释放
        releaseNow();
    }


    @Override
    public TaskKey getKey() {
        return TaskConstants.BODY_LAND;
    }


    @Override
    public int getPriority() {
        return 10;
    }


    @Override
    public synchronized ProcessOutput process(ProcessInput input) {
        mmFrame.setWidth(input.width);
        mmFrame.setHeight(input.height);

        // For format 4, rotation, restore and mirroring are zeroed, single-frame detection is on
        // and the step is 4 × width, so 720 gives 2880. Other formats take the camera orientation,
        // keep single-frame detection off and use a step equal to width.
        if (input.dataFormatType == 4) {
            mmFrame.setFormat(input.dataFormatType);
            mmFrame.setDataPtr(input.frameData);
            mmFrame.setDataLen(input.frameData.length);
            params.setRotateDegree(0);
            params.setRestoreDegree(0);
            params.setFlipedShow(false);
            params.setUseTracking(true);
            params.setBodyLandDetectSingleFrame(true);
            mmFrame.setStep_(4 * input.width);
        } else {
            mmFrame.setFormat(input.dataFormatType);
            // ByteBuffer.wrap(...).array() returns the backing array, so this passes the same
            // frameData array.
            mmFrame.setDataPtr(ByteBuffer.wrap(input.frameData).array());
            mmFrame.setDataLen(input.frameData.length);
            params.setRotateDegree(input.cameraDegree);
            params.setRestoreDegree(input.restoreDegree);
            params.setFlipedShow(input.isFrontCamera);
            params.setBodyLandDetectSingleFrame(false);
            params.setUseTracking(true);
            mmFrame.setStep_(input.width);
        }

        if (bodyLandmarkPostInfo == null) {
            bodyLandmarkPostInfo = new BodyLandmarkPostInfo();
        }

        // Without a model path the frame is not processed, and the output gets no body land data.
        if (modelPath == null) {
            MDLog.e("ImageProcess", "The BodyLand modelPath is null or bodyLandmarkPostInfo is null !!!");
            return super.process(input);
        }
        ProcessOutput processOutput = super.process(input);

        // For format 4 the engine loads its model with LoadModelSync. Other formats use LoadModel.
        if (bodyLandmark == null) {
            bodyLandmark = new BodyLandmark();
            if (input.dataFormatType == 4)
                bodyLandmark.LoadModelSync(modelPath);
            else
                bodyLandmark.LoadModel(modelPath);
        }

        if (bodyLandmark != null) {
            bodyLandmark.ProcessFrame(mmFrame.getFrame(), (BodyLandmarkParams) params.getParams(), bodyLandmarkPostInfo);
        }

        if (processOutput.getBodyLandData() == null) {
            processOutput.setBodyLandData(new BodyLandData());
        }
        // The same post-info object is reused on every frame, so the output refers to it rather
        // than to a snapshot.
        processOutput.getBodyLandData().info = bodyLandmarkPostInfo;
        return processOutput;
    }

    public synchronized void releaseNow() {
        releaseBodyLandmark();
        // Clearing modelPath makes later process calls skip detection until setModelPath runs
        // again.
        modelPath = null;
        isWhiteList = false;
        MDLog.e("ImageProcess", "The BodyLandTask release !!!");
    }

    private synchronized void releaseBodyLandmark() {
        if (bodyLandmark != null) {
            bodyLandmark.Release();
            bodyLandmark = null;
        }
    }

    @Override
    public synchronized void setModelPath(String modelPath) {
        // The same path, including both being null, is a no-op. A path to a missing file is
        // ignored and the current engine stays in place.
        if (TextUtils.equals(this.modelPath, modelPath)) return;

        if (!FileUtil.exist(modelPath)) {
            return;
        }

        // Releasing here makes process create a new engine and load the new path on the next
        // frame.
        if (bodyLandmark != null) {
            bodyLandmark.Release();
            bodyLandmark = null;
        }
        this.modelPath = modelPath;

    }
}
