/*
 * Runs a per-frame computer-vision pipeline between two native buffers. Each process call binds
 * the input and output handles and copies settings from the input holder into one reused
 * ProcessInput. It then updates the feature flags, loading a model when a feature switches from
 * off to on, and rebuilds the set of task keys. ProcessHelper runs those tasks, and the results go
 * back to the output holder through the CVCenter output helpers. The instance also receives
 * model-loader callbacks: the CVCenterModelLoader it creates is handed this object, and the paths
 * it reports are passed to ProcessHelper for the matching task.
 */
package com.jallavo.magiceffect.cv;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.effect.state.EngineState;

import com.talvetra.components.interfaces.ICVCenterRecorderModelLoader;
import com.talvetra.components.interfaces.IProcessOutput;
import com.talvetra.moment.cvcenter.modelloader.CVCenterModelLoader;
import com.talvetra.moment.detector.core.ProcessHelper;
import com.talvetra.moment.detector.core.base.model.ProcessInput;
import com.talvetra.moment.detector.core.base.util.TaskConstants;
import com.talvetra.moment.detector.core.base.util.TaskKey;
import com.talvetra.moment.util.ProcessImageUtil;
import com.talvetra.moment.util.SDKUtils;
import com.talvetra.moment.util.WarpTypeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Feature flags and cartoonType persist across frames, so each one is compared with the next
 * frame's setting to decide whether a model must be loaded.
 */
public class ProcessorImpl implements ICVCenterRecorderModelLoader {
    public static final String TAG = "ProcessorImpl";

    /**
     * Read from the input each frame; 2 takes frame data from the native input buffer, and 4 loads
     * an image from the path stored under "pic_buffer".
     */
    public int inputType;
    public final CVOutputHolder outputHolder = new CVOutputHolder();
    public ProcessHelper mProcessHelper;
    public ProcessInput processInput;
    public final CVInputHolder inputHolder = new CVInputHolder();
    /**
     * Rebuilt from scratch by addProcessTask on every frame and passed to ProcessHelper.process as
     * the set of tasks to run.
     */
    public Set<TaskKey> aliveTaskKey = new HashSet<>();

    public CVCenterModelLoader mSimpleModelLoader;
    /**
     * While true, every frame schedules face info, plus face warp unless the cartoon warp
     * suppresses it.
     */
    public boolean mDoFaceDetect = true;
    /**
     * Keeps the face detection model from being requested more than once per instance.
     */
    public boolean isLoadFaceModel;
    public boolean isSegment;
    public boolean isEffectActive;
    public boolean makeUpEnable;
    //是否开启手部分割
    public boolean isHandSegment;
    public float bodyWarpWidth;
    public float bodyWarpLegsLength;
    public boolean isPickNose;
    //是否需要瘦身
    public Boolean needBodyWrap = false;
    //是否只要点.
    public Boolean isBodyDetect = false;
    public boolean isGestureDetect;
    public boolean isObjectDetect;
    public boolean isDetectQRCode;
    public boolean isHeartProgressDetector;
    public boolean isDetectGanCryingFace;
    public boolean isStylizeFace;
    public boolean isFaceRig;
    public boolean isCartoon;
    /**
     * Starts at -1, so the cartoon loadModelPath overload ignores callbacks until convertTaskKey
     * has recorded a type from the input.
     */
    public int cartoonType = -1;
    public boolean isARGift;
    /**
     * handleInputParams sets its active and enabled fields from the cartoon settings, and
     * addProcessTask reads them to decide on FACE_WARP.
     */
    public EngineState faceWarpManager;
    /**
     * Reset on every frame and set only when an "old_distortion." key is found.
     */
    public boolean isOldFaceWarp = false;
    public int faceWarpType;

    public static ProcessorImpl create()
    {
        return new ProcessorImpl();
    }

    /**
     * createProcess runs first so the helper, its tasks and the model loader exist before any
     * frame is processed.
     */
    public ProcessorImpl()
    {
        createProcess();
        faceWarpManager = new EngineState();
    }

    /**
     * Called at the end of convertTaskKey, so it sees this frame's flags; the set is cleared
     * first, so a feature switched off drops out on the next frame.
     */
    private void addProcessTask()
    {
        aliveTaskKey.clear();
        if (mDoFaceDetect) {
            if (isFaceRig) {
                aliveTaskKey.add(TaskConstants.FACE_RIG);
            }
            // Loads the face detection model lazily, on the first frame that needs face detection.
            if (!isLoadFaceModel) {
                mSimpleModelLoader.loadFaceDetectModel();
                isLoadFaceModel = true;
            }
            aliveTaskKey.add(TaskConstants.FACE_INFO);
            // face warp runs unless the cartoon warp is both active and enabled
            if (!(faceWarpManager.active && faceWarpManager.enabled)) {
                aliveTaskKey.add(TaskConstants.FACE_WARP);
            }
        }
        if (isDetectGanCryingFace) {
            aliveTaskKey.add(TaskConstants.CRYING_FACE);
        }
        if (isStylizeFace) {
            aliveTaskKey.add(TaskConstants.STYLIZE_FACE);
        }
        // Whole-body segmentation takes precedence: hand segmentation is scheduled only while
        // whole-body segmentation is off.
        if (isSegment) {
            aliveTaskKey.add(TaskConstants.SEGMENT);
        }else if (isHandSegment) {
            aliveTaskKey.add(TaskConstants.HAND_SEGMENT);
        }
        if (isHeartProgressDetector) {
            aliveTaskKey.add(TaskConstants.TIETIE_HEART);
        }
        if (isDetectQRCode) {
            aliveTaskKey.add(TaskConstants.QR_CODE);
        }
        if (isPickNose) {
            aliveTaskKey.add(TaskConstants.PICK_NOSE);
        }
        if (isBodyDetect) {
            aliveTaskKey.add(TaskConstants.BODY_LAND);
        }

        // Body warp needs body landmarks, so BODY_LAND is added here too; the HashSet ignores the
        // duplicate when isBodyDetect also added it.
        if (needBodyWrap) {
            aliveTaskKey.add(TaskConstants.BODY_LAND);
            aliveTaskKey.add(TaskConstants.BODY_WARP);
        }
        // Object detection wins over gesture detection; with both flags on, only OBJECT_DETECT is
        // scheduled.
        if (isObjectDetect) {
            aliveTaskKey.add(TaskConstants.OBJECT_DETECT);
        } else if (isGestureDetect) {
            aliveTaskKey.add(TaskConstants.GESTURE_DETECT);
        }

        if (isCartoon) {
            aliveTaskKey.add(TaskConstants.CARTOON);
        }

        if (isARGift) {
            aliveTaskKey.add(TaskConstants.AR_GIFT);
        }
    }

    /**
     * Copies frame size, rotation, camera side, frame data and clip rectangle onto the output, so
     * later output writers work from the frame that was processed; a null output is left alone.
     */
    private void buildOutputParams(IProcessOutput output, ProcessInput input)
    {
        if(output != null)
        {
            output.setHeight(input.height);
            output.setWidth(input.width);
            output.setCameraDegree(input.cameraDegree);
            output.setRestoreDegree(input.restoreDegree);
            output.setFrontCamera(input.isFrontCamera);
            output.setFrameData(input.frameData);
            output.setClipX(input.clipX);
            output.setClipY(input.clipY);
            output.setClipWidth(input.clipWidth);
            output.setClipHeight(input.clipHeight);
        }
    }

    /**
     * processInput is created once and reused, so each field set here overwrites the previous
     * frame's value.
     */
    private void handleInputParams() {
        if (processInput == null) {
            processInput = new ProcessInput();
        }
        inputType = inputHolder.GetInputType();
        int width = inputHolder.getInputWidth();
        int height = inputHolder.getInputHeight();
        int bufferFormat = inputHolder.getBufferFormat();
        processInput.syncLoadModel = (inputHolder.getIntByKey("sync_load_model") == 1);
        // The second argument of 1 is the fallback, so synchronous face detection is on when the
        // key is absent.
        boolean synchronousFaceDetect = inputHolder.getIntByKey("synchronousFaceDetect",1)==1;
        // For image input, getBitmap is tried first and loadResizedImage with the requested size
        // is the fallback. On success, width and height come from the bitmap, the format becomes
        // 4, and synchronous face detection is turned off. With an empty path or no bitmap,
        // frameData keeps whatever an earlier call set.
        if (inputType == 2) {
            processInput.frameData = inputHolder.GetInputBuffer();
        } else if (inputType == 4) {
            String path = inputHolder.getStringByKey("pic_buffer");
            if (!TextUtils.isEmpty(path)) {
                Bitmap bmp = ProcessImageUtil.getBitmap(path);
                if(bmp == null)
                bmp = ProcessImageUtil.loadResizedImage(new File(path),width,height);
                if (bmp != null) {
                    processInput.frameData = ProcessImageUtil.bitmap2RGB(bmp);
                    width = bmp.getWidth();
                    height = bmp.getHeight();
                    int pic_detection_type = inputHolder.getIntByKey("pic_detection_type");
                    processInput.syncLoadModel = pic_detection_type == 1;
                    bufferFormat = 4;
                    synchronousFaceDetect = false;
                }
            }
        }

        boolean isFront = inputHolder.getIntByKey("camera_is_front") == 1;
        int restoreDegree = inputHolder.getIntByKey("device_rotate");
        int cameraDegree = inputHolder.getIntByKey("videoRotation");
        int clipX = inputHolder.getIntByKey("clipX", -1);
        int clipY = inputHolder.getIntByKey("clipY", -1);
        int clipWidth = inputHolder.getIntByKey("clip_width", -1);
        int clipHeight = inputHolder.getIntByKey("clip_height", -1);
        // Kept in fields as well as in processInput.
        bodyWarpWidth = inputHolder.getFloatByKey("beauty_thinBodyValue");
        bodyWarpLegsLength = inputHolder.getFloatByKey("beauty_longLegValue");

        //所有的美型相关的数值都放到此处统一计算
        processInput.bodyWarpWidth = bodyWarpWidth;
        processInput.bodyWarpLegsLength = bodyWarpLegsLength;
        processInput.mFaceThinScale = inputHolder.getFloatByKey("beauty_thinFaceValue");
        processInput.mFaceEyeScale = inputHolder.getFloatByKey("beauty_bigEyeValue");

        // Falls back to 0.55 when the key is absent.
        processInput.bodyWarpScaleFactor = inputHolder.getFloatByKey("bodyWarpScaleFactor",0.55f);
        // The value 1, which is also the fallback, is remapped to 9; for example, a missing key
        // gives 1 and then 9, while 3 stays 3.
        int mAwlFaceType = inputHolder.getIntByKey("mAwlFaceType",1);
        if(mAwlFaceType == 1){
            mAwlFaceType = 9;
        }
        processInput.mAwlFaceType = mAwlFaceType;
        processInput.mFaceAlignmentVersion = inputHolder.getIntByKey("mFaceAlignmentVersion");

        processInput.isUseDokiBeauty = (inputHolder.getIntByKey("isUseDokiBeauty") == 1);

        processInput.segMouth = (inputHolder.getIntByKey("cv_mouth_mask_enable") == 1);
        processInput.videoRotation = inputHolder.getIntByKey("videoRotation");
        processInput.startQRCode = (inputHolder.getIntByKey("cv_detectQRCode") == 1);
        processInput.gradualSwitch = (inputHolder.getIntByKey("gradualSwitch",1) == 1);

        processInput.businessType = inputHolder.getIntByKey("business_type");

        //美颜特效标记开关
        processInput.beautySwitch = (inputHolder.getIntByKey("beautySwitch") == 1);


        //肤色开关
        processInput.skinSwitch = (inputHolder.getIntByKey("skinSwitch") == 1);

        processInput.detectSingleFrame = (inputHolder.getIntByKey("isDetectSingleFrame") == 1);
        processInput.synchronousFaceDetect = synchronousFaceDetect;  //获取配置项
        processInput.warpType = inputHolder.getIntByKey("warpType");
        processInput.faceDetectDebug = inputHolder.getIntByKey("faceDetectDebugOn") == 1;
        processInput.useNpd = inputHolder.getIntByKey("useNpd") == 1;
        processInput.scaleFactor = inputHolder.getFloatByKey("scaleFactor", -1.0f);

        processInput.cartoonType = inputHolder.getIntByKey("cv_cartoonFaceType");
        int cv_multiFaces = inputHolder.getIntByKey("cv_multiFaces");
        int user_multiFaces = inputHolder.getIntByKey("user_multiFaces");
        // Both flags must be read before containMakeup is called below, because it combines them.
        makeUpEnable = inputHolder.getIntByKey("cv_mouth_mask_enable") == 1;
        isEffectActive = inputHolder.getIntByKey("cv_makeup_actived") == 1;

        // cv_multiFaces takes precedence over user_multiFaces, and either one is clamped. For
        // example, cv_multiFaces 5 on a lower device gives 2. If neither value is positive, one
        // face is used.
        if (cv_multiFaces > 0) {
            processInput.multiFace = getMultiFaceMaxLow(cv_multiFaces);
        } else if (user_multiFaces > 0) {
            processInput.multiFace = getMultiFaceMaxLow(user_multiFaces);
        } else {
            processInput.multiFace = 1;
        }

        processInput.containMakeup = containMakeup();
        processInput.restoreDegree = restoreDegree;
        // A nonzero videoRotation v gives 270 - v, so 90 becomes 180; a zero rotation falls back
        // to device_rotate.
        processInput.cameraDegree = cameraDegree != 0 ? 270 - cameraDegree : restoreDegree;
        processInput.videoRotation = cameraDegree;
        processInput.isFrontCamera = isFront;
        processInput.dataFormatType = bufferFormat;
        processInput.width = width;
        processInput.height = height;
        processInput.clipX = clipX;
        processInput.clipY = clipY;
        processInput.clipWidth = clipWidth;
        processInput.clipHeight = clipHeight;
        // An active cartoon sets enabled only when the type is not 4. With type 4, active &&
        // enabled is false, so addProcessTask still schedules FACE_WARP.
        boolean isCartoon = inputHolder.getIntByKey("cv_cartoonFaceEnable") == 1;
        int cartoonFaceType = inputHolder.getIntByKey("cv_cartoonFaceType");
        processInput.cartoonType = cartoonFaceType;
        processInput.cartoonFaceEnable = isCartoon;
        if (isCartoon) {
            faceWarpManager.enabled = cartoonFaceType != 4;
            faceWarpManager.active = true;  //主动置为true
        } else {
            if(faceWarpManager.active) {
            faceWarpManager.active = false;
            }
        }

        // Gathers every key present in the input so the distortion and beauty parameters can be
        // found by prefix.
        HashSet<String> set = new HashSet<>();
        inputHolder.getAllKey(set);

        isOldFaceWarp = false;
        HashMap<String, Float> map = new HashMap<>();
        HashMap<String, Float> beautyParams = new HashMap<>();

        // Stops at the first "old_distortion." key. Its first two floats become the thin-face and
        // big-eye values, and its suffix is mapped to the warp type. HashSet iteration order is
        // not defined, so which key wins when several exist is not fixed.
        for (String str : set) {

            //check old_distortion params
            if (!str.startsWith("old_distortion.")) continue;

            float[] wh = inputHolder.getFloatArrayByKey(str);
            if (wh != null && wh.length >= 2) {
                float fw = wh[0];
                float fh = wh[1];
                beautyParams.put("beauty_thinFaceValue", fw); //always use new params
                beautyParams.put("beauty_bigEyeValue", fh);
            }
            faceWarpType = WarpTypeUtils.mappingWarpType(str.replaceAll("old_distortion.", ""));
            processInput.faceWarpType = faceWarpType;

            isOldFaceWarp = true;
            break;

        }
        //get params
        if (!isOldFaceWarp) {
            faceWarpType = 104;
            processInput.faceWarpType = faceWarpType;
            for (String str : set) {

                float fvalue = inputHolder.getFloatByKey(str);

                if (str.startsWith("distortion.")) {
                    String key = str.replaceAll("distortion.", "");
                    map.put(key, fvalue);
                }
                if (str.startsWith("beauty_")) {
                    beautyParams.put(str, fvalue);
                }

            }
        }
        // Both maps are new on every frame, so parameters from earlier frames do not carry over.
        processInput.faceBeautyWarp = beautyParams;
        processInput.faceWarpMapParams = map;
    }

    /**
     * True when makeup effects are active or the mouth-mask switch is on; both are set in
     * handleInputParams just before this is called.
     */
    private boolean containMakeup()
    {
        return isEffectActive || makeUpEnable;  //包含贴纸或者是美妆开启状态
    }

    /**
     * Registers every task once; per-frame selection happens only through aliveTaskKey. The loader
     * comes last because its callbacks write model paths into mProcessHelper.
     */
    public void createProcess() {
        mProcessHelper = new ProcessHelper();
        mProcessHelper.createTask(TaskConstants.FACE_RIG);
        mProcessHelper.createTask(TaskConstants.FACE_INFO);
        mProcessHelper.createTask(TaskConstants.STYLIZE_FACE);
        mProcessHelper.createTask(TaskConstants.CRYING_FACE);
        mProcessHelper.createTask(TaskConstants.HAND_SEGMENT);
        mProcessHelper.createTask(TaskConstants.TIETIE_HEART);
        mProcessHelper.createTask(TaskConstants.SEGMENT);
        mProcessHelper.createTask(TaskConstants.QR_CODE);
        mProcessHelper.createTask(TaskConstants.PICK_NOSE);
        mProcessHelper.createTask(TaskConstants.OBJECT_DETECT);
        mProcessHelper.createTask(TaskConstants.GESTURE_DETECT);
        mProcessHelper.createTask(TaskConstants.BODY_LAND);
        mProcessHelper.createTask(TaskConstants.BODY_WARP);
        mProcessHelper.createTask(TaskConstants.CARTOON);
        mProcessHelper.createTask(TaskConstants.AR_GIFT);
        mProcessHelper.createTask(TaskConstants.FACE_WARP);
        mSimpleModelLoader = new CVCenterModelLoader(this);
    }

    /**
     * Does no setup and reports success.
     */
    public boolean init() {
        return true;
    }

    /**
     * Releases nothing and reports success.
     */
    public boolean release() {
        return true;
    }

    /**
     * Returns false without touching either holder when a handle is zero. handleInputParams must
     * run before convertTaskKey, because addProcessTask reads the faceWarpManager flags that it
     * sets for this frame.
     */
    public boolean process(long inData, long outData)
    {
        if (inData == 0 || outData == 0) {
            return false;
        }
        inputHolder.setNativeHandler(inData);
        outputHolder.setNativeHandler(outData);
        handleInputParams();
        convertTaskKey();
        IProcessOutput output = mProcessHelper.process(processInput, aliveTaskKey);
        buildOutputParams(output, processInput);
        // The camera side is read back from the output, which buildOutputParams filled from
        // processInput.
        outputHolder.putInt("camera_is_front", output.isFrontCamera() ? 1 : 0);
        CVCenterFaceOutPut.updateFaceOutPut(outputHolder, output, inputHolder);
        CVCenterBodyOutPut.setBodyWarpInfo(outputHolder,output);
        CVCenterHandOutPut.setHandGestureInfo(outputHolder, output);
        CVCenterObjectOutput.setObjectInfo(outputHolder, output);
        CVCenterSegmentOutPut.setSegmentInfo(outputHolder, output);
        // Only one of these two is written per frame, and crying-face output takes precedence over
        // cartoon-face output.
        if (isDetectGanCryingFace) {
            CVCenterSegmentOutPut.setCryingFaceInfo(outputHolder, output);
        } else {
            CVCenterSegmentOutPut.setCartoonFaceInfo(outputHolder, output);
        }
        CVCenterSegmentOutPut.setTTheartInfo(outputHolder, output);
CVCenterSegmentOutPut.setStylizeFaceInfo(outputHolder, output);
        // Upload failures are caught and printed, so the frame still returns true.
        try {
            CVUploadAVImg.uploadImage(inputHolder,output);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * For each feature, the new setting is compared with the stored flag and the model loads only
     * on an off-to-on change. Switching a feature off loads nothing, and the heart progress and QR
     * code flags are copied without a load. addProcessTask then rebuilds the task set from the
     * updated flags.
     */
    private void convertTaskKey() {
        boolean starPick = inputHolder.getIntByKey("cv_boogerpickingSwitch") == 1;
        if (starPick && !isPickNose) {
            mSimpleModelLoader.loadPickNoiseModel();
        }
        isPickNose = starPick;

        boolean needBodyWrapBak = inputHolder.getIntByKey("cv_bodyDetectEnable") == 1;
        if (needBodyWrapBak && !needBodyWrap) {
            mSimpleModelLoader.loadBodyLandModel();
        }
        needBodyWrap = needBodyWrapBak;
        boolean faceRig = inputHolder.getIntByKey("cv_animojiDetectEnable") == 1;
        if (faceRig && !isFaceRig){
            mSimpleModelLoader.loadFaceRigModel();
        }
        isFaceRig = faceRig;

        boolean isHandSegmentBak = inputHolder.getIntByKey("cv_handSegmentDetector") == 1;
        if (isHandSegmentBak && !isHandSegment) {
            mSimpleModelLoader.loadHandSegmentModel();
        }
        isHandSegment = isHandSegmentBak;
        boolean isSegmentBak = inputHolder.getIntByKey("cv_bodySegmentDetectEnable") == 1;
        if (isSegmentBak && !isSegment) {
            mSimpleModelLoader.loadSegmentModel();
        }
        isSegment = isSegmentBak;
        boolean isGestureDetectBak = inputHolder.getIntByKey("cv_gestureDetectEnable") == 1;
        if (isGestureDetectBak && !isGestureDetect) {
            mSimpleModelLoader.loadHandGestureModel();
        }
        isGestureDetect = isGestureDetectBak;
        boolean isObjectDetectBak = inputHolder.getIntByKey("cv_objectDetectEnable") == 1;
        if (isObjectDetectBak && !isObjectDetect) {
            mSimpleModelLoader.loadGestureModel();
        }
        isObjectDetect = isObjectDetectBak;
        isHeartProgressDetector = inputHolder.getIntByKey("cv_heartProgressDetector") == 1;
        boolean isStylizeFaceBak = inputHolder.getIntByKey("cv_stylizeFaceEnable") == 1;
        if (isStylizeFaceBak && !isStylizeFace) {
            mSimpleModelLoader.loadStylizeFaceModel();
        }
        isStylizeFace = isStylizeFaceBak;

        boolean isDetectGanCryingFaceBak = inputHolder.getIntByKey("cv_detectGanCryingFace") == 1;
        if (isDetectGanCryingFaceBak && !isDetectGanCryingFace) {
            mSimpleModelLoader.loadCryingFaceGanModel();
        }
        isDetectGanCryingFace = isDetectGanCryingFaceBak;

        boolean isCartoonBak = inputHolder.getIntByKey("cv_cartoonFaceEnable") == 1;
        int cartoonTypeBak = inputHolder.getIntByKey("cv_cartoonFaceType");
        // While cartoon stays on, a change of type also reloads; for example, type 1 followed by
        // type 2 loads the type 2 model.
        if (isCartoonBak && (!isCartoon || cartoonTypeBak != cartoonType)) {
            mSimpleModelLoader.loadCartoonModel(cartoonTypeBak);
        }
        isCartoon = isCartoonBak;
        // Stored even when cartoon is off; the cartoon loadModelPath overload compares callback
        // types against it.
        cartoonType = cartoonTypeBak;
        boolean arGiftBak = inputHolder.getIntByKey("cv_detectARGift") == 1;
        if (arGiftBak && !isARGift) {
            mSimpleModelLoader.loadARGiftModel();
        }
        isARGift = arGiftBak;
        isDetectQRCode = inputHolder.getIntByKey("cv_detectQRCode") == 1;

        addProcessTask();
    }

    /**
     * Clamps the requested face count to 1..2 on lower devices and to 1..3 otherwise; for example,
     * 4 becomes 3 or 2.
     */
    private int getMultiFaceMaxLow(int cv_multi_face) {
        if (SDKUtils.isLowerDevice()) {
            return Math.min(Math.max(cv_multi_face, 1), 2);
        }
        return Math.min(Math.max(cv_multi_face, 1), 3);
    }

    /**
     * Routes the reported body landmark model path to the BODY_LAND task.
     */
    @Override
    public void loadBodyLandModel(boolean support, String path) {
        mProcessHelper.setModelPath(path, TaskConstants.BODY_LAND);
    }

    /**
     * Hands the face detection model paths to the FACE_INFO task.
     */
    @Override
    public void loadFaceDetectModels(List<String> path) {
        mProcessHelper.setModelPath(path, TaskConstants.FACE_INFO);
    }

    /**
     * Sets the model path for whichever task key the loader names.
     */
    @Override
    public void loadModelPath(String modelPath, String taskKey) {
        mProcessHelper.setModelPath(modelPath, taskKey);
    }

    /**
     * Applies the path only when its cartoon type matches the type last read from the input, so a
     * path for another type is not applied.
     */
    @Override
    public void loadModelPath(String modelPath, String taskKey, int cartoonType) {
        if(this.cartoonType == cartoonType) {
            mProcessHelper.setModelPath(modelPath, taskKey);
        }
    }
}
