/*
 * Per-face detection record holding identity, confidence, box and rotation, plus landmark sets of
 * 68, 96, 104, 106, 222 and 240 points in plain, original and warped forms. It also carries
 * eye-close probabilities, pose vectors and matrices, and quality flags. setAttribute and setInfo
 * fill it from the momocv FaceAttribute and SingleFaceInfo types.
 */
package com.talvetra.components.interfaces;

import com.momocv.SingleFaceInfo;
import com.momocv.videoprocessor.FaceAttribute;

public interface IFaceAttributeInfo {
    int getTrackingId();

    float getFaceProb();

    float[] getFaceRect();

    float getFaceRotateDegree_2d();

    float[] getLandmarks222();

    float[] getOrigLandmarks222();

    float[] getOrigFaceRect();

    float getOrigFaceRotateDegree2D();

    float[] getLandmarks104();

    float[] getLandmarks106();

    int getExpression();

    byte[] getFeatures();

    float getRightEyeCloseProb();

    float getLeftEyeCloseProb();

    float[] getEulerAngles();

    float[] getRotationVector();

    float[] getTranslationVector();

    float[] getProjectionMatrix();

    float[] getProjectionMatrixOpengl();

    float[] getLandmarks68();

    int isGoodQuality();

    int isFeaturesGoodQuality();

    float[] getLandmarks96();

    float[] getLandmarks240();

    float[] getOriglandmarks_104();

    float[] getOriglandmarks_96();

    float[] getOriglandmarks_68();

    float[] getWarpedLandmarks68();

    float[] getWarpedLandmarks96();

    float[] getWarpedLandmarks104();

    float[] getModelviewMatrix();

    float[] getCameraMatrix();

    /**
     * Object.clone is protected, so declaring clone here forces each implementer to expose a
     * public clone that returns this interface type.
     */
    IFaceAttributeInfo clone();

    float[] getRotationMatrix();

    void setAttribute(FaceAttribute attribute);

    void setInfo(SingleFaceInfo singleFaceInfo);

    int[] getSkinThreshold();

    void setWarpedLandmark104(float[] warped_land_104);
}
