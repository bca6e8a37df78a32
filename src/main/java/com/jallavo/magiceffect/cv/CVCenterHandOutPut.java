/*
 * Copies hand-gesture detections into the output holder. The first overload takes the gesture
 * boxes from the process output and passes them to the second, which writes the count and, per
 * slot, the score, rectangle and class name. Missing gesture info or an empty box array writes a
 * count of 0.
 */
package com.jallavo.magiceffect.cv;

import com.talvetra.components.interfaces.IProcessOutput;
import com.momocv.MMBox;
import com.momocv.handgesture.HandGestureInfo;

public class CVCenterHandOutPut {
    public static void setHandGestureInfo(CVOutputHolder outputHolder, IProcessOutput processOutput){
        if (processOutput == null || outputHolder == null) {
            return;
        }
        HandGestureInfo handGestureInfo = processOutput.getHandGestureInfo();
        if(handGestureInfo != null){
            setHandGestureInfo(outputHolder,handGestureInfo.hand_gesture_results_);
        }else {
            outputHolder.setHandGestureNum(0);
        }

    }
    public static void setHandGestureInfo(CVOutputHolder outputHolder, MMBox[] cls_result) {
        if(cls_result != null && cls_result.length > 0){
            int handGestureNum = cls_result.length;
            outputHolder.setHandGestureNum(handGestureNum);

            for(int i = 0;i < handGestureNum; i ++){
                MMBox gesture = cls_result[i];
                // A null box still counts toward the gesture count but writes nothing for its
                // slot.
                if(gesture != null){
                    outputHolder.setHandScore(i,gesture.score_);
                    outputHolder.setHandRect(i,gesture.x_,gesture.y_,gesture.width_,gesture.height_);
                    outputHolder.setHandName(i,gesture.class_name_);
                }
            }
        }else {
            outputHolder.setHandGestureNum(0);
        }
    }

}
