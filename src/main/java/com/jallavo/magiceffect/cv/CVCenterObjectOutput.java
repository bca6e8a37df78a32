/*
 * Writes object results into the output holder: the count under object_num, plus a name, rectangle
 * and score per slot. setObjectInfo prefers the object detector, throttled through the static
 * lastTime. Without detector info, a hand-landmark result of 1 reports a single object named by
 * the nose side. Otherwise the count is 0.
 */
package com.jallavo.magiceffect.cv;

import com.talvetra.components.interfaces.IProcessOutput;
import com.momocv.MMBox;
import com.momocv.objectdetect.ObjectDetectInfo;

public class CVCenterObjectOutput {
    public static long lastTime = 0;
    public static final String PICK_NOSE_LEFT = "pick_nose_left";
    public static final String PICK_NOSE_RIGHT = "pick_nose_right";
    public static void setObjectInfoOutput(CVOutputHolder outputHolder, MMBox[] detect_results_) {
        if (detect_results_ != null) {
            int objectNum = detect_results_.length;
            outputHolder.putInt("object_num", objectNum);

            for (int i = 0; i < objectNum; i++) {
                MMBox o = detect_results_[i];
                // A null box still counts toward object_num but writes nothing for its slot.
                if (o != null) {
                    outputHolder.setObjectName(i, o.class_name_);
                    outputHolder.setObjectRect(i, o.x_, o.y_, o.width_, o.height_);
                    outputHolder.setObjectScore(i, o.score_);
                }
            }
        } else {
            outputHolder.putInt("object_num", 0);
        }
    }
    public static void setObjectInfo(CVOutputHolder outputHolder, IProcessOutput processOutput) {
        if (outputHolder == null || processOutput == null) {
            return;
        }
        if(processOutput.getObjectDetectInfo() != null){
            long curTime = System.currentTimeMillis();
            int detectInterval = processOutput.getDetectInterval();
            //物体识别，根据外部设置的时间间隔
            if ((curTime - lastTime < detectInterval)&&(detectInterval > 0)) {
                return;
            } else {
                ObjectDetectInfo objectDetectInfo = processOutput.getObjectDetectInfo();
                if (objectDetectInfo != null) {
                    setObjectInfoOutput(outputHolder, objectDetectInfo.detect_results_);
                }
                lastTime = System.currentTimeMillis();
            }
        } else if(processOutput.getHandDetectLandmarkPostInfo() != null && processOutput.getHandDetectLandmarkPostInfo().result_ == 1){
            outputHolder.putInt("object_num",1);
            // is_righ_nose_ equal to 1 selects PICK_NOSE_RIGHT, and any other value gives
            // PICK_NOSE_LEFT. Only the name is set for slot 0, with no rectangle or score.
            String name = processOutput.getHandDetectLandmarkPostInfo().is_righ_nose_ == 1 ? PICK_NOSE_RIGHT : PICK_NOSE_LEFT;
            outputHolder.setObjectName(0,name);
        } else {
            outputHolder.putInt("object_num", 0);
        }


    }

}
