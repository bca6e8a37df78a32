/*
 * Runs the TietieHeart effect on each camera frame after the base task's own processing. process
 * calls super.process to get face results, then calls detect. detect builds TietieHeartParams from
 * the first face's Euler angles, its 222-point landmarks and the camera orientation, wraps the
 * frame in an MMFrameInfo and passes both to TietieHeart.ProcessFrame. The processor and its
 * TietieHeartInfo result are created on the first detect and kept across frames until delayRelease
 * drops them. delayRelease, detect and process are all synchronized on the task, so a release
 * cannot run while a frame is being processed.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import com.talvetra.moment.cv.FaceAttributeInfo;
import com.talvetra.moment.cv.MMFrameInfo;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.momocv.tietieheart.TietieHeart;
import com.momocv.tietieheart.TietieHeartInfo;
import com.momocv.tietieheart.TietieHeartParams;

/**
 * 贴贴 心跳 检测Task
 */
public class TietieHeartTask extends Task {

    public TietieHeart tietieHeartProcess;
    public TietieHeartInfo ttHeartInfo;
    /**
     * A 3×3 identity matrix stored as nine floats.
     */
    public final float[] ttHeartMatrix = new float[]{1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};

    public static void register() {
        // The generator builds a new TietieHeartTask on each create call, so each instance owns
        // its own TietieHeart processor and result object.
        TaskFactory.register(TaskConstants.TIETIE_HEART, new TaskFactory.TaskGenerator<Task>() {
            @Override
            public Task create() {
                return new TietieHeartTask();
            }
        });
    }

    @Override
    public synchronized void delayRelease() {
        super.delayRelease();
        // Release frees the processor, and nulling both fields makes the next detect build them
        // again from scratch.
        if (tietieHeartProcess != null) {
            tietieHeartProcess.Release();
            tietieHeartProcess = null;
        }
        ttHeartInfo = null;
    }

    public synchronized TietieHeartInfo detect(final ProcessInput in, ProcessOutput out) {

        if (tietieHeartProcess == null) {
            tietieHeartProcess = new TietieHeart();
        }

        if (ttHeartInfo == null) {
            ttHeartInfo = new TietieHeartInfo();
        }

        // With no output or no faces, the same info object is returned with its warp matrix and
        // mask cleared, so a holder of it sees empty data rather than the previous frame's.
        if (out == null || out.getMaxFaceCnt() < 1) {
            //没检测到人脸 清空渲染数据
            ttHeartInfo.warp_mat = null;
            ttHeartInfo.mask_ = null;
            ttHeartInfo.mask_width = 0;
            ttHeartInfo.mask_height = 0;
            return ttHeartInfo;
        }
        //准备参数
        TietieHeartParams ttHeartParams = new TietieHeartParams();
        ttHeartParams.fliped_show_ = in.isFrontCamera;
        ttHeartParams.rotate_degree_ = in.cameraDegree;
        ttHeartParams.restore_degree_ = in.restoreDegree;

        // Only face 0 is used. getFaceAttributeInfo returns null only when the face list is empty,
        // and then no Euler angles or landmarks are set.
        FaceAttributeInfo faceAttributeInfo = out.getFaceAttributeInfo(0);
        float[] eulers = null;
        if (faceAttributeInfo != null){
            eulers = faceAttributeInfo.getEulerAngles();
            // On the front camera the second Euler angle is negated inside the array that
            // getEulerAngles returned, before that array goes into the params.
            if (in.isFrontCamera && eulers != null && eulers.length > 1){
                eulers[1] = -eulers[1];
            }
            ttHeartParams.eular = eulers;
        }

        //拷贝原始点
        if (out.getFaceAttributeInfo(0) != null) {
            ttHeartParams.orig_landmarks_222_ = out.getFaceAttributeInfo(0).getOrigLandmarks222();
        }
        MMFrameInfo mmFrameInfo = new MMFrameInfo();

        mmFrameInfo.setFormat(in.dataFormatType);
        mmFrameInfo.setDataPtr(in.frameData);
        // Requires in.frameData to be non-null; its whole length is given as the buffer size.
        mmFrameInfo.setDataLen(in.frameData.length);
        mmFrameInfo.setWidth(in.width);
        mmFrameInfo.setHeight(in.height);

        // 格式 4 每像素 4 字节
        if (in.dataFormatType == 4) {
            mmFrameInfo.setStep_(in.width * 4);
        } else {
            mmFrameInfo.setStep_(in.width);
        }

        //拷贝剪切参数
        out.setParamsClipInfo(ttHeartParams);
        tietieHeartProcess.ProcessFrame(mmFrameInfo.getFrame(), ttHeartParams, ttHeartInfo);

        return ttHeartInfo;
    }

    @Override
    public TaskKey getKey() {
        return TaskConstants.TIETIE_HEART;
    }

    @Override
    public void setModelPath(String modelPath) {

    }

    @Override
    public synchronized ProcessOutput process(ProcessInput input) {
        ProcessOutput out = super.process(input);
        // The returned info is the task's field, so every output stored before delayRelease points
        // to the same object, which the next detect passes to ProcessFrame again.
        TietieHeartInfo ttHeartInfo = detect(input, out);
        out.setXeTTHeart(ttHeartInfo);
        return out;
    }
}
