/*
 * Result container for one processing pass: frame size, camera facing and degrees, clip rectangle,
 * face counts and per-face attributes. It also has slots for each detector's output, such as
 * segmentation, body warp, hands, objects, and cartoon and stylized faces, plus warp point arrays
 * and a free-form map. Processors fill it through setters and consumers read it back through
 * getters. Apart from adjustProcessOutput and setParamsClipInfo, every member is a getter or
 * setter.
 */
package com.talvetra.components.interfaces;

import com.talvetra.moment.util.BodyLandData;
import com.momocv.BaseParams;
import com.momocv.LiquefyInfo;
import com.momocv.ardetect.ArDetectInfo;
import com.momocv.beauty.BodyWarpInfo;
import com.momocv.cartoonface.CartoonfaceInfo;
import com.momocv.handdetectlandmark.HandDetectLandmarkPostInfo;
import com.momocv.handgesture.HandGestureInfo;
import com.momocv.handsg.HandsgInfo;
import com.momocv.objectdetect.ObjectDetectInfo;
import com.momocv.segmentation.SegmentationInfo;
import com.momocv.stylizeface.StylizefaceInfo;
import com.momocv.tietieheart.TietieHeartInfo;
import com.momocv.videoprocessor.VideoInfo;

import java.util.Map;

public interface IProcessOutput {
    /**
     * Process-type codes 1 to 3 for preview, image and video. As interface fields they are
     * implicitly public static final and distinct, so they can serve as switch cases.
     */
    int PROCESS_PREVIEW_TYPE = 1;
    int PROCESS_IMAGE_TYPE = 2;
    int PROCESS_VIDEO_TYPE = 3;

    float getPickerCoverInfo();

    void setPickerCoverInfo(float pickerCoverInfo);

    int getWidth();

    void setWidth(int width);

    int getHeight();

    void setHeight(int height);

    boolean isFrontCamera();

    int getRestoreDegree();

    /**
     * Declared twice, once without arguments and once with an int effect index, and an implementer
     * must supply both.
     */
    void adjustProcessOutput();

    void adjustProcessOutput(int effectIndex);

    void setRestoreDegree(int restoreDegree);

    int getDetectInterval();

    void setDetectInterval(int interval);

    /**
     * The clip region is stored as four separate ints, each with its own getter and setter, so
     * updating it takes four calls.
     */
    int getClipWidth();

    void setClipWidth(int clipWidth);

    int getClipHeight();

    void setClipHeight(int clipHeight);

    int getClipX();

    void setClipX(int clipX);

    int getClipY();

    void setClipY(int clipY);

    /**
     * There are three face-count members: getFaceCount and getMaxFaceCnt have no setter, while
     * getMaxFaces is paired with setMaxFaces, so the two maximums are separate members.
     */
    int getFaceCount();

    int getMaxFaceCnt();

    SegmentationInfo getSegmentationInfo();

    void setSegmentationInfo(SegmentationInfo segInfo);

    /**
     * Body warp output appears both as a typed BodyWarpInfo and as a plain Object through
     * getBodyWarpInfoObject, each with its own setter.
     */
    BodyWarpInfo getBodyWarpInfo();

    void setBodyWarpInfo(BodyWarpInfo bodyWarpInfo);

    void setFrontCamera(boolean frontCamera);

    boolean isVideoMode();

    void setVideoMode(boolean videoMode);

    IFaceAttributeInfo getFaceAttributeInfo(int index);

    Object getSingleFaceRigInfo();

    HandDetectLandmarkPostInfo getHandDetectLandmarkPostInfo();

    void setHandDetectLandmarkPostInfo(HandDetectLandmarkPostInfo handDetectLandmarkPostInfo);

    VideoInfo getVideoInfo();

    void setVideoInfo(VideoInfo videoInfo);

    ArDetectInfo getArDetectInfo();

    void setArDetectInfo(ArDetectInfo arDetectInfo);

    ObjectDetectInfo getObjectDetectInfo();

    void setObjectDetectInfo(ObjectDetectInfo objectDetectInfo);

    CartoonfaceInfo getCartoonFaceInfo();

    void setCartoonFaceInfo(CartoonfaceInfo cartoonFaceInfo);

    boolean isCartoonCryFace();

    void setCartoonCryFace(boolean isCartoonCryFace);

    StylizefaceInfo getStylizeFaceInfo();

    void setStylizeFaceInfo(StylizefaceInfo stylizeFaceInfo);

    BodyLandData getBodyLandData();

    void setBodyLandData(BodyLandData bodyLandData);

    HandsgInfo getHandsgInfo();

    void setHandsgInfo(HandsgInfo handsgInfo);

    HandGestureInfo getHandGestureInfo();

    void setHandGestureInfo(HandGestureInfo handGestureInfo);

    TietieHeartInfo getXeTTHeart();

    void setXeTTHeart(TietieHeartInfo heartInfo);

    float[] getFaceRigInfo_FacerigV3_scores_();

    float[] getFaceRigInfo_FacerigV3_eulers_();

    /**
     * Landmark, face rect and warp point data use two-dimensional float arrays, unlike the flat
     * arrays of IFaceAttributeInfo, and the setters replace whole arrays.
     */
    float[][] getLandmarks96();

    void setLandmarks96(float[][] landmarks);

    float[][] getOriginLandmarks96();

    void setOriginLandmarks96(float[][] originLandmarks96);

    float[][] getOriginFaceRects();

    void setOriginFaceRects(float[][] originFaceRects);

    float[][] getDstWarpPoints();

    void setDstWarpPoints(float[][] dstWarpPoints);

    float[][] getSrcWarpPoints();

    void setSrcWarpPoints(float[][] srcWarpPoints);

    LiquefyInfo[][] getLiquefy_info();

    void setLiquefy_info(LiquefyInfo[][] liquefy_info);

    int getMaxFaces();

    void setMaxFaces(int maxFaces);

    long getCameraStartTime();

    void setCameraStartTime(long cameraStartTime);

    int getCameraDegree();

    void setCameraDegree(int cameraDegree);

    byte[] getFrameData();

    void setFrameData(byte[] frameData);

    Object getBodyWarpInfoObject();

    void setBodyWarpInfoObject(Object bodyWarpInfoObject);

    String getQrcodeString();

    void setQrcodeString(String qrcodeString);

    /**
     * An untyped String-to-Object map, so values must be cast by the reader.
     */
    Map<String, Object> getMap();

    void setMap(Map<String, Object> map);

    void setParamsClipInfo(BaseParams baseParams);
}
