/*
 * Adapts string-keyed requests from the IProcessHelper interface onto the TaskKey-based
 * TaskContainer. Each public entry point turns a task name into a TaskKey through convertTaskKey
 * and forwards it to the matching inherited overload. The batch process call does three things in
 * order. It copies frame fields and optional JSON extras from a BaseProcessInput into a new
 * ProcessInput, rebuilds the taskKeys set from the requested names, and hands both to the
 * container. taskKeys is one reused field, so it holds only the keys of the most recent batch
 * call.
 */
package com.talvetra.moment.detector.core;

import android.text.TextUtils;

import com.talvetra.components.interfaces.IProcessHelper;
import com.talvetra.components.interfaces.IProcessOutput;
import com.talvetra.moment.detector.core.base.BaseProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.model.ProcessOutput;
import com.talvetra.moment.detector.core.base.task.TaskContainer;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskKey;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ProcessHelper extends TaskContainer implements IProcessHelper{


    /**
     * Holds the keys of the latest batch process call. It is created lazily, then cleared and
     * refilled on each call, so keys never carry over from one call to the next.
     */
    public Set<TaskKey> taskKeys;

    public ProcessHelper()
    {
    }

    /**
     * Maps a task name to its TaskKey by exact, case-sensitive match. Null, empty, "FaceInfo" and
     * any name not listed all yield FACE_INFO. For example, "faceRig" with a lower-case f gives
     * FACE_INFO, not FACE_RIG.
     */
    private TaskKey convertTaskKey(String key)
    {
        TaskKey key1 = TaskConstants.FACE_INFO;

        if(!(TextUtils.isEmpty(key)||key.equals("FaceInfo"))){
            if(key.equals("FaceRig")){
                key1 = TaskConstants.FACE_RIG;
            }else if(key.equals("CryingFace")){
                key1 = TaskConstants.CRYING_FACE;
            }
            else if(key.equals("TietieHeart")){
                key1 = TaskConstants.TIETIE_HEART;
            }
            else if(key.equals("StylizeFace")){
                key1 = TaskConstants.STYLIZE_FACE;
            }
            else if(key.equals("HandSegment")){
                key1 = TaskConstants.HAND_SEGMENT;
            }
            else if(key.equals("Segment")){
                key1 = TaskConstants.SEGMENT;
            }
            else if(key.equals("QRCode")){
                key1 = TaskConstants.QR_CODE;
            }
            else if(key.equals("PickNose")){
                key1 = TaskConstants.PICK_NOSE;
            }else if (key.equals("ObjectDetect")) {
                key1 = TaskConstants.OBJECT_DETECT;
            }else if (key.equals("GestureDetect")) {
                key1 = TaskConstants.GESTURE_DETECT;
            }else if (key.equals("BodyLand")) {
                key1 = TaskConstants.BODY_LAND;
            }else if (key.equals("BodyWarp")) {
                key1 = TaskConstants.BODY_WARP;
            }else if (key.equals("Cartoon")) {
                key1 = TaskConstants.CARTOON;
            }else if (key.equals("ARGift")) {
                key1 = TaskConstants.AR_GIFT;
            }else if (key.equals("Bareness")) {
                key1 = TaskConstants.BARENESS;
            }else if (key.equals("FaceWarp")) {
                key1 = TaskConstants.FACE_WARP;
            }else if (key.equals("PickerCover")) {
                key1 = TaskConstants.PICKER_COVER;
            }
        }

        return key1;
    }

    private void convertTaskKeys(Set<String> keys)
    {
        if(taskKeys == null){
            taskKeys = new HashSet<>();
        }

        // Clearing first stops keys from an earlier call leaking into this one. A null or empty
        // input leaves the set empty.
        taskKeys.clear();
        if(keys!=null && !keys.isEmpty()) {
            for (String key : keys) {
                TaskKey key1 = convertTaskKey(key);
                // The set drops duplicates, so several unrecognised names collapse into a single
                // FACE_INFO entry.
                taskKeys.add(key1);
            }
        }
    }

    @Override
    public void createTask(String key)
    {
        TaskKey key1 = convertTaskKey(key);
        // Calls the inherited TaskKey overload, so the key is resolved by the same name table as
        // every other entry point.
        createTask(key1);
    }

    @Override
    public ProcessOutput process(ProcessInput input) { return super.process(input);}

    @Override
    public void setModelPath(String modelPath, String key)
    {
        TaskKey key1 = convertTaskKey(key);
        setModelPath(modelPath, key1);
    }

    @Override
    public void setModelPath(List<String> modelPaths, String key)
    {
        TaskKey key1 = convertTaskKey(key);
        setModelPath(modelPaths, key1);
    }

    /**
     * The helper is a container of tasks rather than a task itself, so it reports no key and
     * priority 0.
     */
    @Override
    public TaskKey getKey(){ return null; }

    @Override
    public int getPriority(){ return 0; }

    @Override
    public IProcessOutput process(BaseProcessInput baseinput, Set<String> key)
    {
        ProcessInput input = new ProcessInput();
        JSONObject extParams = baseinput.extParams;
        // Without extras, the extra fields of ProcessInput keep their own defaults. With extras,
        // org.json fills each missing key with a default: NaN for optDouble, 0 for optInt and
        // false for optBoolean, unless a fallback is passed.
        if(extParams != null) {
            input.bodyWarpWidth = (float) extParams.optDouble("bodyWarpWidth");
            // Missing bodyWarpScaleFactor falls back to 0.55. The other two body-warp floats
            // become NaN when absent.
            input.bodyWarpScaleFactor = (float) extParams.optDouble("bodyWarpScaleFactor", 0.55f);
            input.bodyWarpLegsLength = (float) extParams.optDouble("bodyWarpLegsLength");
            input.cartoonType = extParams.optInt("cartoonType");

            int mAwlFaceType = extParams.optInt("mAwlFaceType", 1);

            // A value of 1, which is also the default when the key is absent, is replaced by 9.
            // Any other value passes through, so 3 stays 3.
            input.mAwlFaceType = mAwlFaceType == 1 ? 9 : mAwlFaceType;
            input.mFaceThinScale = (float) extParams.optDouble("cv_beauty_thin_face");
            input.mFaceEyeScale = (float) extParams.optDouble("cv_beauty_big_eye");
            input.mFaceAlignmentVersion = extParams.optInt("mFaceAlignmentVersion");
            input.isUseDokiBeauty = extParams.optBoolean("isUseDokiBeauty");
            input.containMakeup = extParams.optBoolean("containMakeup");

            input.segMouth = extParams.optBoolean("cv_mouth_mask_enable");
            input.videoRotation = extParams.optInt("videoRotation");

            input.gradualSwitch = extParams.optBoolean("gradualSwitch", true);
            input.beautySwitch = extParams.optBoolean("beautySwitch");
            input.skinSwitch = extParams.optBoolean("skinSwitch");

            input.detectSingleFrame = extParams.optBoolean("isDetectSingleFrame");

            input.synchronousFaceDetect = extParams.optBoolean("synchronousFaceDetect");

            input.warpType = extParams.optInt("warpType");

            input.faceDetectDebug = extParams.optBoolean("faceDetectDebugOn");

            input.useNpd = extParams.optBoolean("useNpd");

            // Missing scaleFactor becomes -1, whereas the other absent float fields get NaN.
            input.scaleFactor = (float) extParams.optDouble("scaleFactor", -1);
        }

        // Frame fields are copied whether or not extras exist. frameData is the same array
        // reference, not a copy.
        input.dataFormatType = baseinput.dataFormatType;
        input.width = baseinput.width;
        input.height = baseinput.height;
        input.cameraDegree = baseinput.cameraDegree;
        input.restoreDegree = baseinput.restoreDegree;
        input.frameData = baseinput.frameData;
        input.isFrontCamera = baseinput.isFrontCamera;
        input.syncLoadModel = baseinput.syncLoadModel;

        convertTaskKeys(key);

        return super.process(input, taskKeys);
    }
}
