/*
 * Adapts one tracked face, held as two vision-library objects, to the IFaceAttributeInfo
 * interface. Geometry comes from the SingleFaceInfo in info: landmarks, rectangles, camera and
 * projection matrices, angles, tracking id and quality flags. Expression, eye-close probabilities,
 * skin threshold and warped landmarks come from the FaceAttribute in attribute. Both objects are
 * supplied from outside through setInfo and setAttribute, and each getter returns the stored field
 * as is. clone builds a new holder by copying attribute fields one by one and passing info to
 * ProcessOutputHelper.clone.
 */
package com.talvetra.moment.cv;

import com.talvetra.components.interfaces.IFaceAttributeInfo;
import com.talvetra.moment.util.ArrayUtils;
import com.talvetra.moment.util.ProcessOutputHelper;
import com.momocv.SingleFaceInfo;
import com.momocv.videoprocessor.FaceAttribute;

public class FaceAttributeInfo implements Cloneable, IFaceAttributeInfo {
    /**
     * Every getter that reads attribute dereferences it with no null check, so setAttribute must
     * run before those getters are used.
     */
    public FaceAttribute attribute;
    /**
     * Every getter that reads info dereferences it with no null check, so setInfo must run before
     * those getters are used.
     */
    public SingleFaceInfo info;

    public FaceAttributeInfo() {

    }

    @Override
    public float[] getCameraMatrix() {
        // Returns the array reference itself, so writing into it changes the wrapped
        // SingleFaceInfo; the same holds for every array getter in this class.
        return info.camera_matrix_;
    }

    @Override
    public float[] getEulerAngles() {
        return info.euler_angles_;
    }

    @Override
    public int getExpression() {
        return attribute.expression_;
    }

    @Override
    public float getFaceProb() {
        return info.face_prob_;
    }

    @Override
    public float[] getFaceRect() {
        return info.face_rect_;
    }

    @Override
    public float getFaceRotateDegree_2d() {
        return info.face_rotate_degree_2d_;
    }

    @Override
    public byte[] getFeatures() {
        return info.features_;
    }

    @Override
    public float[] getLandmarks104() {
        return info.landmarks_104_;
    }

    @Override
    public float[] getLandmarks106() {
        return info.landmarks_106_;
    }

    @Override
    public float[] getLandmarks222() {
        return info.landmarks_222_;
    }

    @Override
    public float[] getLandmarks240() {
        return info.landmarks_240_;
    }

    @Override
    public float[] getLandmarks68() {
        return info.landmarks_68_;
    }

    @Override
    public float[] getLandmarks96() {
        return info.landmarks_96_;
    }

    @Override
    public float getLeftEyeCloseProb() {
        return attribute.left_eye_close_prob_;
    }

    @Override
    public float[] getModelviewMatrix() {
        return info.modelview_matrix_;
    }

    @Override
    public float[] getOrigFaceRect() {
        return info.orig_face_rect_;
    }

    @Override
    public float getOrigFaceRotateDegree2D() {
        return info.orig_face_rotate_degree_2d_;
    }

    @Override
    public float[] getOrigLandmarks222() {
        return info.orig_landmarks_222_;
    }

    @Override
    public float[] getOriglandmarks_104() {
        return info.orig_landmarks_104_;
    }

    @Override
    public float[] getOriglandmarks_68() {
        return info.orig_landmarks_68_;
    }

    @Override
    public float[] getOriglandmarks_96() {
        return info.orig_landmarks_96_;
    }

    @Override
    public float[] getProjectionMatrix() {
        return info.projection_matrix_;
    }

    @Override
    public float[] getProjectionMatrixOpengl() {
        return info.projection_matrix_opengl_;
    }

    @Override
    public float getRightEyeCloseProb() {
        return attribute.right_eye_close_prob_;
    }

    @Override
    public float[] getRotationMatrix() {
        return info.rotation_matrix_;
    }

    @Override
    public float[] getRotationVector() {
        return info.rotation_vector_;
    }

    @Override
    public int[] getSkinThreshold() {
        return attribute.skin_threshold_;
    }

    @Override
    public int getTrackingId() {
        return info.tracking_id_;
    }

    @Override
    public float[] getTranslationVector() {
        return info.translation_vector_;
    }

    @Override
    public float[] getWarpedLandmarks104() {
        return attribute.warped_landmarks104_;
    }

    @Override
    public float[] getWarpedLandmarks68() {
        return attribute.warped_landmarks68_;
    }

    @Override
    public float[] getWarpedLandmarks96() {
        return attribute.warped_landmarks96_;
    }

    /**
     * Returns the stored int flag unchanged; despite the is-prefix it is not turned into a
     * boolean, and isGoodQuality below does the same.
     */
    @Override
    public int isFeaturesGoodQuality() {
        return info.features_quality_;
    }

    @Override
    public int isGoodQuality() {
        return info.quality_;
    }

    @Override
    public void setAttribute(FaceAttribute faceAttribute) {
        attribute = faceAttribute;
    }

    @Override
    public void setInfo(SingleFaceInfo faceInfo) {
        info = faceInfo;
    }

    /**
     * Writes into the current attribute object, so setAttribute must already have supplied a
     * non-null value; the given array is stored by reference.
     */
    @Override
    public void setWarpedLandmark104(float[] landmark104) {
        attribute.warped_landmarks104_ = landmark104;
    }

    @Override
    public FaceAttributeInfo clone() {
        // The copy starts empty, so when attribute is null result.attribute simply stays null
        // rather than being created.
        FaceAttributeInfo result = new FaceAttributeInfo();
        if (attribute != null) {
            result.attribute = new FaceAttribute();
            // Each array is passed through ArrayUtils.bunshin; the 240 and 106 warped arrays are
            // carried over too, although no getter here exposes them.
            result.attribute.skin_threshold_ = ArrayUtils.bunshin(attribute.skin_threshold_);
            result.attribute.warped_landmarks68_ = ArrayUtils.bunshin(attribute.warped_landmarks68_);
            result.attribute.warped_landmarks96_ = ArrayUtils.bunshin(attribute.warped_landmarks96_);
            result.attribute.warped_landmarks104_ = ArrayUtils.bunshin(attribute.warped_landmarks104_);
            result.attribute.warped_landmarks240_ = ArrayUtils.bunshin(attribute.warped_landmarks240_);
            result.attribute.warped_landmarks106_ = ArrayUtils.bunshin(attribute.warped_landmarks106_);
            // Probabilities and expression are primitives, so plain assignment copies their
            // values.
            result.attribute.left_eye_close_prob_ = attribute.left_eye_close_prob_;
            result.attribute.right_eye_close_prob_ = attribute.right_eye_close_prob_;
            result.attribute.expression_ = attribute.expression_;
        }
        // info is handed to ProcessOutputHelper.clone whether or not it is null, so that helper
        // decides what a null info becomes.
        result.info = ProcessOutputHelper.clone(info);
        return result;
    }
}
