/*
 * Registers the body-warp task with the task factory. Each frame, it runs the base task and then
 * checks whether the output has multi-person body keypoints. If it does, it fills reusable
 * parameter, group and result objects from the input and asks the beauty processor for warped body
 * points. Both the parameters and the result are attached to the output. The processor is built
 * with the task and freed by delayRelease, after which frames still get parameters but no new warp
 * call.
 */
package com.talvetra.moment.detector.core.algorithm.task;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.Task;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskFactory;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.momocv.MMJoint;
import com.momocv.beauty.BeautyProcessor;
import com.momocv.beauty.BodyWarpGroup;
import com.momocv.beauty.BodyWarpInfo;
import com.momocv.beauty.BodyWarpParams;

/**
 * Desc  : body
 */
public class BodyWarpTask extends Task {
    /**
     * Created once with the task and set to null by delayRelease; nothing here recreates it, so
     * later frames skip GetWarpedBodyPoints.
     */
    public BeautyProcessor beautyProcessor = new BeautyProcessor();
    public BodyWarpParams bodyWarpParams;
    public BodyWarpGroup bodyWarpGroup;
    public BodyWarpInfo bodyWarpInfo;

    public static void register(){
        TaskFactory.register(TaskConstants.BODY_WARP, new TaskFactory.TaskGenerator<Task>(){
            @Override
            public Task create() {
                return new BodyWarpTask();
            }
        });
    }

    @Override
    public synchronized void delayRelease() {
        super.delayRelease();
        if(beautyProcessor != null){
            beautyProcessor.Release();
            beautyProcessor = null;
        }
        MDLog.i("ImageProcess", "BodyWarpTask release !!!");
    }

    @Override
    public TaskKey getKey() {
        return TaskConstants.BODY_WARP;
    }

    @Override
    public synchronized ProcessOutput process(ProcessInput input) {
        ProcessOutput output = super.process(input);
        // Without body landmark info from the base task, the output is returned untouched and no
        // warp parameters are attached.
        if(output.getBodyLandData() != null && output.getBodyLandData().info != null){
            MMJoint[][] keyPoints = output.getBodyLandData().info.multi_person_;
            if(keyPoints == null){
                return output;
            }
            // These three objects are created lazily and then reused for every frame, so the
            // output carries the same instances each time.
            if(bodyWarpParams == null){
                bodyWarpParams = new BodyWarpParams();
            }
            if(bodyWarpGroup == null){
                bodyWarpGroup = new BodyWarpGroup();
            }
            if(null == bodyWarpInfo){
                bodyWarpInfo = new BodyWarpInfo();
            }
            bodyWarpParams.image_width_ = input.width;
            bodyWarpParams.image_height_ = input.height;
            bodyWarpParams.body_keypoints_ = keyPoints;
            bodyWarpParams.rotate_degree_ = input.cameraDegree;
            bodyWarpParams.restore_degree_ = input.restoreDegree;
            bodyWarpParams.fliped_show_ = input.isFrontCamera;
            bodyWarpParams.body_warp_gradual_switch_ = input.gradualSwitch;
            // The gradual threshold is fixed at 1.0f whatever the input says, while the switch
            // itself follows input.gradualSwitch.
            bodyWarpParams.body_warp_gradual_thresh_ = 1.0f;
            bodyWarpGroup.body_width_ = input.bodyWarpWidth;
            bodyWarpGroup.legs_length_ = input.bodyWarpLegsLength;
            bodyWarpGroup.up_body_scale_factor_ = input.bodyWarpScaleFactor;
            // The one-slot array is created once, and slot 0 always points at the single shared
            // group filled above.
            if(bodyWarpParams.body_warp_params_group_ == null){
                bodyWarpParams.body_warp_params_group_ = new BodyWarpGroup[1];
            }
            bodyWarpParams.body_warp_params_group_[0] = bodyWarpGroup;
            output.setParamsClipInfo(bodyWarpParams);
            if(beautyProcessor != null){
                // The result is filled into bodyWarpInfo in place; once released, the info keeps
                // whatever an earlier frame left in it.
                beautyProcessor.GetWarpedBodyPoints(bodyWarpParams, bodyWarpInfo);
            }
            output.setBodyWarpInfo(bodyWarpInfo);
        }
        return output;
    }

    /**
     * This task loads no model, so a path is ignored.
     */
    @Override
    public void setModelPath(String modelPath) {

    }
}
