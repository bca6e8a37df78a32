/*
 * Produces face stylization data for each frame by handing face landmarks and Euler angles to the
 * StylizeFaceProcessHelper from getInstance, which loads the model and fills a StylizefaceInfo.
 * One process variant runs the base Task detection itself; the other takes an IProcessOutput that
 * already holds faces. Both are synchronized with delayRelease and share the mmFrame, params and
 * mask fields, which are reused across frames. While the model is loading no stylize info is
 * attached, with no faces an emptied mask is attached, and otherwise the helper processes the
 * frame into mask.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import android.text.TextUtils;

import com.talvetra.components.interfaces.IProcessOutput;
import com.talvetra.moment.cv.FaceAttributeInfo;
import com.talvetra.moment.cv.MMFrameInfo;
import com.talvetra.moment.detector.core.algorithm.helper.StylizeFaceProcessHelper;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.momocv.stylizeface.StylizefaceInfo;
import com.momocv.stylizeface.StylizefaceParams;

public class StylizeFaceTask extends Task {

    public MMFrameInfo mmFrame;
    public StylizefaceInfo mask;
    public StylizefaceParams params;
    /**
     * True means nothing to free: it starts true so a delayRelease before any frame does nothing,
     * each process call sets it false, and delayRelease frees the fields and the helper once per
     * active period.
     */
    public volatile boolean release = true;

    public float[][] orig_landmarks_222_all;
    public float[][] eular_all;

    @Override
    public synchronized void delayRelease() {
        super.delayRelease();
        if (!release) {
            release = true;
            this.mmFrame = null;
            this.params = null;
            this.mask = null;
            StylizeFaceProcessHelper.getInstance().Release();
        }
    }

    @Override
    public TaskKey getKey() {
        return TaskConstants.STYLIZE_FACE;
    }

    @Override
    public synchronized ProcessOutput process(ProcessInput input) {
        release = false;
        StylizeFaceProcessHelper stylizeFaceProcessHelper = StylizeFaceProcessHelper.getInstance();

        // While loading, mask is dropped and the base output is returned without stylize info, so
        // no earlier frame's mask is reported.
        if (stylizeFaceProcessHelper.isLoading) {
            mask = null;
            return super.process(input);
        }
        if (!stylizeFaceProcessHelper.isLoadedModel) {
            // Unlike the two-argument variant, this path keeps going on the frame that requests
            // the load.
            stylizeFaceProcessHelper.loadModel(input.syncLoadModel);
        }

        if (mask == null) {
            mask = new StylizefaceInfo();
        }

        ProcessOutput out = super.process(input);

        // No faces: the mask is emptied and still attached, so the caller receives a zero-sized
        // result instead of the previous frame's data.
        if (out.getMaxFaceCnt() < 1) {
            //识别不出人
            mask.warp_mat_all = null;
            mask.mask_all = null;
            mask.mask_width = 0;
            mask.mask_height = 0;
            //如果识别不出人，直接返回空的mask,部贴脸
            out.setStylizeFaceInfo(mask);
            return out;
        }

        if (params == null) {
            params = new StylizefaceParams();
        }
        // Copied from each input, so params always match the current frame's camera orientation
        // and scale.
        params.fliped_show_ = input.isFrontCamera;
        params.rotate_degree_ = input.cameraDegree;
        params.restore_degree_ = input.restoreDegree;
        params.scale_factor_ = input.scaleFactor;

        int facecount = out.getMaxFaceCnt();

        // Reallocated when the face count changes, otherwise reused for later frames.
        if (orig_landmarks_222_all == null || orig_landmarks_222_all.length != facecount) {
            orig_landmarks_222_all = new float[facecount][];
        }
        // params shares these arrays, so the loop below fills the task fields; going from 2 faces
        // to 3 installs new length-3 arrays, while an unchanged count overwrites entries in place.
        params.orig_landmarks_222_all = orig_landmarks_222_all;

        if (eular_all == null || eular_all.length != facecount) {
            eular_all = new float[facecount][];
        }
        params.eular_all = eular_all;

        for (int i = 0; i < facecount; i++) {
            FaceAttributeInfo tempFan = out.getFaceAttributeInfo(i);
            params.orig_landmarks_222_all[i] = tempFan.getOrigLandmarks222();
            params.eular_all[i] = tempFan.getEulerAngles();
        }

        if (mmFrame == null) {
            mmFrame = new MMFrameInfo();
        }
        mmFrame.setFormat(input.dataFormatType);
        mmFrame.setDataPtr(input.frameData);
        mmFrame.setDataLen(input.frameData.length);
        mmFrame.setWidth(input.width);
        mmFrame.setHeight(input.height);
        // 4: RGBA
        if (input.dataFormatType == 4) {
            // Row stride in bytes: width*4 for RGBA, so 1080 wide gives 4320; width for other
            // formats.
            mmFrame.setStep_(input.width * 4);
        } else {
            mmFrame.setStep_(input.width);
        }
        // Read after the loadModel call above, so the model is used on this frame if that call has
        // already set the flag; otherwise mask is attached as it stands.
        if (stylizeFaceProcessHelper.isLoadedModel) {
            out.setParamsClipInfo(params);
            stylizeFaceProcessHelper.ProcessFrame(mmFrame.getFrame(), params, mask);
        }
        out.setStylizeFaceInfo(mask);
        return out;
    }

    @Override
    public void reset() {
        StylizeFaceProcessHelper stylizeFaceProcessHelper = StylizeFaceProcessHelper.getInstance();
        // Delegates entirely to the helper; mask, params and mmFrame keep their current values.
        stylizeFaceProcessHelper.Reset();
    }

    @Override
    public void setModelPath(String modelPath) {
        // The path is stored on the helper from getInstance, not on the task; after the call the
        // helper's path equals modelPath.
        StylizeFaceProcessHelper stylizeFaceProcessHelper = StylizeFaceProcessHelper.getInstance();
        if (TextUtils.isEmpty(stylizeFaceProcessHelper.modelPath) || !stylizeFaceProcessHelper.modelPath.equals(modelPath)) {
            stylizeFaceProcessHelper.modelPath = modelPath;
        }
    }

    /**
     * Works on a caller-supplied output instead of running the base process; it returns the output
     * unchanged both while loading and on the frame that requests the load, and builds fresh
     * landmark arrays each frame instead of reusing the task fields.
     */
    public synchronized IProcessOutput process(ProcessInput input, IProcessOutput inputOutput) {
        release = false;
        StylizeFaceProcessHelper stylizeFaceProcessHelper = StylizeFaceProcessHelper.getInstance();

        if (stylizeFaceProcessHelper.isLoading) {
            mask = null;
            return inputOutput;
        }
        if (!stylizeFaceProcessHelper.isLoadedModel) {
            stylizeFaceProcessHelper.loadModel(input.syncLoadModel);
            return inputOutput;
        }

        if (mask == null) {
            mask = new StylizefaceInfo();
        }

        if (inputOutput.getMaxFaceCnt() < 1) {
            //识别不出人
            mask.warp_mat_all = null;
            mask.mask_all = null;
            mask.mask_width = 0;
            mask.mask_height = 0;
            //如果识别不出人，直接返回空的mask,部贴脸
            inputOutput.setStylizeFaceInfo(mask);
            return inputOutput;
        }

        if (params == null) {
            params = new StylizefaceParams();
        }
        params.fliped_show_ = input.isFrontCamera;
        params.rotate_degree_ = input.cameraDegree;
        params.restore_degree_ = input.restoreDegree;
        params.scale_factor_ = input.scaleFactor;

        int facecount = inputOutput.getMaxFaceCnt();

        params.orig_landmarks_222_all = new float[facecount][];
        params.eular_all = new float[facecount][];

        for (int i = 0; i < facecount; i++) {
            // Cast because the value comes through IProcessOutput; landmarks and Euler angles are
            // read from FaceAttributeInfo.
            FaceAttributeInfo tempFan = (FaceAttributeInfo) inputOutput.getFaceAttributeInfo(i);
            params.orig_landmarks_222_all[i] = tempFan.getOrigLandmarks222();
            params.eular_all[i] = tempFan.getEulerAngles();
        }

        if (mmFrame == null) {
            mmFrame = new MMFrameInfo();
        }
        mmFrame.setFormat(input.dataFormatType);
        mmFrame.setDataPtr(input.frameData);
        mmFrame.setDataLen(input.frameData.length);
        mmFrame.setWidth(input.width);
        mmFrame.setHeight(input.height);
        // 4: RGBA
        if (input.dataFormatType == 4) {
            mmFrame.setStep_(input.width * 4);
        } else {
            mmFrame.setStep_(input.width);
        }

        if (stylizeFaceProcessHelper.isLoadedModel) {
            inputOutput.setParamsClipInfo(params);
            stylizeFaceProcessHelper.ProcessFrame(mmFrame.getFrame(), params, mask);
        }
        inputOutput.setStylizeFaceInfo(mask);
        return inputOutput;
    }

    public static void register() {
        TaskFactory.register(TaskConstants.STYLIZE_FACE, new TaskFactory.TaskGenerator<Task>() {
            @Override
            public Task create() {
                return new StylizeFaceTask();
            }
        });
    }
}
