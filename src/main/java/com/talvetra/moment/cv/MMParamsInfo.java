/*
 * Holds one configuration object for a vision pass and picks its kind from an integer type code.
 * The constructor creates the matching params object and points the shared fields at it.
 * baseParams reaches the common fields, while faceParams, videoParams and the others reach
 * kind-specific ones, so several fields can name one object. The setters write straight into those
 * objects, and most do not check for null, so a caller must only use setters that match the type
 * chosen at construction. getParams reads the same type code back to return the object that was
 * built.
 */
package com.talvetra.moment.cv;

import com.momocv.BaseParams;
import com.momocv.FaceParams;
import com.momocv.beauty.XCameraWarpLevelParams;
import com.momocv.bodylandmark.BodyLandmarkParams;
import com.momocv.express.ExpressParams;
import com.momocv.handsg.HandsgParams;
import com.momocv.segmentation.SegmentationParams;
import com.momocv.videoprocessor.VideoParams;

public class MMParamsInfo {

    /**
     * Type codes accepted by MMParamsInfo(int) and stored in paramType; getParams switches on the
     * same values, so a new code needs a case in both places.
     */
    public static final int VIDEO_PARAMS_TYPE = 1;
    public static final int FACE_PARAMS_TYPE = 2;
    public static final int BASIC_PARAMS_TYPE = 3;
    public static final int SEGMENT_PARAMS_TYPE = 4;
    public static final int BODY_PARAMS_TYPE = 5;
    public static final int EXPRESS_PARAMS_TYPE = 6;
    public static final int HAND_SEGMENT_PARAMS_TYPE = 7;

    /**
     * Shared view used by the rotation, flip, scale, restore and business-type accessors. It
     * aliases whichever kind-specific object the constructor built, and stays null for
     * BASIC_PARAMS_TYPE and for unknown codes.
     */
    public BaseParams baseParams = null;
    public VideoParams videoParams = null;
    public FaceParams faceParams = null;
    public SegmentationParams segmentationParams = null;
    public BodyLandmarkParams bodyLandmarkParams = null;
    /**
     * Defaults to VIDEO_PARAMS_TYPE, but the int constructor overwrites it with any code,
     * including codes its switch does not handle.
     */
    public int paramType = 1;
    public HandsgParams handsgParams;
    public ExpressParams expressParams;

    /**
     * Same result as MMParamsInfo(VIDEO_PARAMS_TYPE): one VideoParams object reached through
     * videoParams, faceParams and baseParams.
     */
    public MMParamsInfo() {
        videoParams = new VideoParams();
        baseParams = videoParams;
        faceParams = videoParams;
        paramType = VIDEO_PARAMS_TYPE;
    }

    /**
     * Builds only the object for the given code, and every other kind-specific field stays null.
     * For example, SEGMENT_PARAMS_TYPE leaves faceParams null, so setMaxFaces would then throw
     * NullPointerException.
     */
    public MMParamsInfo(int type) {
        paramType = type;
        switch (type) {
            case VIDEO_PARAMS_TYPE:
                videoParams = new VideoParams();
                // VideoParams is assignable to both FaceParams and BaseParams, so one object
                // serves the face setters, the video setters and the base accessors.
                baseParams = videoParams;
                faceParams = videoParams;
                break;
            case FACE_PARAMS_TYPE:
                faceParams = new FaceParams();
                baseParams = faceParams;
                break;
            // Unlike FACE_PARAMS_TYPE, baseParams is not set here. getRotateDegree, setScaleFactor
            // and the other baseParams users therefore throw NullPointerException for this type,
            // while getParams still returns the FaceParams.
            case BASIC_PARAMS_TYPE:
                faceParams = new FaceParams();
                break;
            case SEGMENT_PARAMS_TYPE:
                segmentationParams = new SegmentationParams();
                baseParams = segmentationParams;
                break;
            case BODY_PARAMS_TYPE:
                bodyLandmarkParams = new BodyLandmarkParams();
                baseParams = bodyLandmarkParams;
                break;
            case EXPRESS_PARAMS_TYPE:
                expressParams = new ExpressParams();
                baseParams = expressParams;
                break;
            case HAND_SEGMENT_PARAMS_TYPE:
                handsgParams = new HandsgParams();
                baseParams = handsgParams;
                break;
            // An unknown code builds nothing: getParams then returns null and all kind-specific
            // fields stay null.
            default:
                break;
        }
    }

    public VideoParams getVideoParams() {
        return videoParams;
    }
    /**
     * Selects by paramType rather than returning baseParams. This matters for BASIC_PARAMS_TYPE,
     * where baseParams is null but this method returns faceParams.
     */
    public BaseParams getParams() {
        switch (paramType) {
            case VIDEO_PARAMS_TYPE:
                return videoParams;
            case FACE_PARAMS_TYPE:
                return faceParams;
            case BASIC_PARAMS_TYPE:
                return faceParams;
            case SEGMENT_PARAMS_TYPE:
                return segmentationParams;
            case BODY_PARAMS_TYPE:
                return bodyLandmarkParams;
            case EXPRESS_PARAMS_TYPE:
                return expressParams;
            case HAND_SEGMENT_PARAMS_TYPE:
                return handsgParams;
        }
        return null;
    }

    /**
     * These three read through baseParams, so they need a type other than BASIC_PARAMS_TYPE or an
     * unknown code.
     */
    public int getRestoreDegree() {
        return baseParams.restore_degree_;
    }
    public int getRotateDegree() {
        return baseParams.rotate_degree_;
    }
    public boolean isFlippedShow() {
        return baseParams.fliped_show_;
    }
    public BaseParams getBaseParams() {
        return baseParams;
    }
    public FaceParams getFaceParams() {
        return faceParams;
    }
    public ExpressParams getExpressParams(){
        return expressParams;
    }
    public BodyLandmarkParams getBodyLandmarkParams() {
        return bodyLandmarkParams;
    }

    /**
     * The face setters from here on write faceParams, which exists only for the video, face and
     * basic types.
     */
    public void setSaveFeatures(boolean save_features) {
        faceParams.save_features_ = save_features;
    }

    public void setSaveFeaturesVersion(int saveFeaturesVersion){
        faceParams.save_features_version_ = saveFeaturesVersion;
    }

    public void setNpdAccelerate(boolean npd_accelerate) {
        faceParams.npd_accelerate_ = npd_accelerate;
    }

    /**
     * Ignored when no BodyLandmarkParams was built. setBodyLandDebugOn and setBodylandDebugOutput
     * have no such guard and require BODY_PARAMS_TYPE.
     */
    public void setUseTracking(boolean useTracking){
        if (bodyLandmarkParams != null) {
            bodyLandmarkParams.use_tracking_ = useTracking;
        }
    }

    public void setMaxFaces(int max_faces) {
        faceParams.max_faces_ = max_faces;
    }

    public void setAsynchronousFaceDetect(boolean asynchronous_face_detect_) {
        faceParams.asynchronous_face_detect_ = asynchronous_face_detect_;
    }

    /**
     * Input that is null or shorter than three values is ignored and leaves the current angles
     * untouched. The target array is allocated as three floats when missing or too short, then the
     * values are copied element by element, so the caller's array itself is not kept.
     */
    public void setConstraintEulerAngles(float[] eulerAngles) {
        if (eulerAngles == null || eulerAngles.length < 3) {
            return;
        }
        if (faceParams.constraint_euler_angles_ == null || faceParams.constraint_euler_angles_.length < 3) {
            faceParams.constraint_euler_angles_ = new float[3];
        }
        for (int i = 0; i < eulerAngles.length; i++) {
            faceParams.constraint_euler_angles_[i] = eulerAngles[i];
        }
    }

    public void setFaceDetectDebugOn(boolean debug_on_) {
        faceParams.debug_on_ = debug_on_;
    }

    public void setUse_mix(boolean use_mix) {
        faceParams.use_mix_ = use_mix;
    }

    public void setFov(double fov_) {
        faceParams.fov_ = fov_;
    }

    /**
     * Writes the same field isFlippedShow reads; like the other baseParams setters it needs a type
     * that set baseParams.
     */
    public void setFlipedShow(boolean fliped_show) {
        baseParams.fliped_show_ = fliped_show;
    }

    public void setzNear(double zNear_) {
        faceParams.zNear_ = zNear_;
    }

    public void setzFar(double zFar_) {
        faceParams.zFar_ = zFar_;
    }

    public void setRotateDegree(int rotate_degree) {
        baseParams.rotate_degree_ = rotate_degree;
    }

    public void setScaleFactor(float scaleFactor){
        baseParams.scale_factor_ = scaleFactor;
    }

    /**
     * Writes videoParams, so it needs VIDEO_PARAMS_TYPE. setPose_estimation_type further down
     * writes faceParams instead, which is the same object only for the video type.
     */
    public void setPoseEstimationType(int type){
        videoParams.pose_estimation_type_ = type;
    }

    public void setMultifacesSwitch(boolean multifaces_switch) {
        videoParams.multifaces_switch_ = multifaces_switch;
    }

    public void setExpressionSwitch(boolean expression_switch) {
        videoParams.expression_switch_ = expression_switch;
    }

    public void setFaceWarpGradualSwitch(boolean face_warp_gradual_switch_) {
        videoParams.face_warp_gradual_switch_ = face_warp_gradual_switch_;
    }

    public void setFaceWrapGradualThresh(int face_warp_gradual_thresh_) {
        videoParams.face_warp_gradual_thresh_ = face_warp_gradual_thresh_;
    }

    /**
     * Needs SEGMENT_PARAMS_TYPE; any other type leaves segmentationParams null.
     */
    public void setSegmentParamsType(boolean isVideo) {
        segmentationParams.video_mode_ = isVideo;
    }

    public void setBodyLandDebugOn(boolean debug_on_) {
        bodyLandmarkParams.debug_on_ = debug_on_;
    }

    public void setEyeClassifySwitch(boolean eye_classify_switch_){
        videoParams.eye_classify_switch_ = eye_classify_switch_;
    }

    public void setBusinessType(int businessType) {
        baseParams.business_type_ = businessType;
    }

    public void setSegmentDebugOn(boolean debug_on_) {
        segmentationParams.debug_on_ = debug_on_;
    }

    public void setDebugOutput(String debug_output_) {
        faceParams.debug_output_ = debug_output_;
    }

    public void setBodylandDebugOutput(String debug_output_) {
        bodyLandmarkParams.debug_output_ = debug_output_;
    }

    public void setRestoreDegree(int restore_degree) {
        baseParams.restore_degree_ = restore_degree;
    }

    public void setFrameSkip(int frameSkip){
        videoParams.video_processor_frame_skip_ = frameSkip;
    }

    public void setFeatureStrict(boolean featureStrict) {
        faceParams.feature_strict_ = featureStrict;
    }

    public void setDetect_single_frame(boolean detect_single_frame_) {
        faceParams.detect_single_frame_ = detect_single_frame_;

    }

    /**
     * Same null guard as setUseTracking, so it does nothing on types other than BODY_PARAMS_TYPE.
     */
    public void setBodyLandDetectSingleFrame(boolean detectSingleFrame) {
        if (bodyLandmarkParams != null) {
            bodyLandmarkParams.detect_single_frame_ = detectSingleFrame;
        }
    }

    public void setImage_quality_controller(boolean image_quality_controller_) {
        faceParams.image_quality_controller_ = image_quality_controller_;
    }

    public void setSupperStableMode(boolean supper_stable_mode_) {
        faceParams.supper_stable_mode_ = supper_stable_mode_;
    }

    public void setWarpType(int warp_type_) {
        videoParams.warp_type_ = warp_type_;
    }

    /**
     * Stores the caller's XCameraWarpLevelParams object itself, so later changes to that object
     * are visible through videoParams.
     */
    public void setWarpLevelGroup(XCameraWarpLevelParams warp_level_group_) {
        videoParams.warp_level_group_ = warp_level_group_;
    }

    public void setWarpLevel1(float warp_level1_) {
        videoParams.warp_level1_ = warp_level1_;
    }

    public void setWarpLevel2(float warp_level2_) {
        videoParams.warp_level2_ = warp_level2_;
    }

    public void setFaceAlignmentVersion(int face_alignment_version){
        videoParams.face_alignment_version_ = face_alignment_version;
    }

    public void setAsynchronousSaveFeatures(boolean asynchronous_save_features_) {
        faceParams.asynchronous_save_features_ = asynchronous_save_features_;
    }

    /**
     * Stores the caller's arrays by reference into ExpressParams; both this and
     * setOriginLandmarks96 require EXPRESS_PARAMS_TYPE.
     */
    public void setOriginFaceRects(float[][] origin_face_rect_) {
        expressParams.orig_face_rect_ = origin_face_rect_;
    }
    public void setOriginLandmarks96(float[][] origin_landmarks96_) {
        expressParams.origin_landmarks96_ = origin_landmarks96_;
    }

    public void setSkinSwitch(boolean skin_switch) {
        videoParams.skin_switch_ = skin_switch;
    }
    public void setBeautySwitch(boolean beauty_switch) {
        videoParams.beauty_switch_ = beauty_switch;
    }


    public void setKeypoints_stable_coef(float keypoints_stable_coef_) {
        faceParams.keypoints_stable_coef_ = keypoints_stable_coef_;
    }

    public void setPose_stable_coef(float pose_stable_coef_) {
        faceParams.pose_stable_coef_ = pose_stable_coef_;
    }

    public void setUse_npd(boolean use_npd_) {
        faceParams.use_npd_ = use_npd_;
    }

    public void setPose_estimation_type(int pose_estimation_type_) {
        faceParams.pose_estimation_type_ = pose_estimation_type_;
    }

    public void setSegMouth(boolean enable) {
        videoParams.mouth_sg = enable;
    }

    /**
     * Requires SEGMENT_PARAMS_TYPE, like setSegmentParamsType and setSegmentDebugOn.
     */
    public void setReset(boolean reset_) {
        segmentationParams.reset_ = reset_;
    }

}
