/*
 * Holds one frame's processing results: camera and frame geometry, the face detector's VideoInfo
 * and the outputs of many separate algorithms, each exposed through a plain getter and setter.
 * adjustProcessOutput turns videoInfo into a per-face FaceAttributeInfo list and into parallel
 * landmark, rectangle and warp-point arrays. getFaceAttributeInfo and getMaxFaceCnt read those
 * results back. The clip fields default to -1 and reach algorithm parameters only through
 * setParamsClipInfo. clone builds a new instance that carries over some fields through helper
 * copies, shares others by reference and leaves the rest at their defaults.
 */
package com.talvetra.moment.detector.core.base.model;

import com.talvetra.components.interfaces.IProcessOutput;
import com.talvetra.moment.cv.FaceAttributeInfo;
import com.talvetra.moment.cv.FaceRigDataInfo;
import com.talvetra.moment.util.ArrayUtils;
import com.talvetra.moment.util.BodyLandData;
import com.talvetra.moment.util.ProcessOutputHelper;
import com.momocv.BaseParams;
import com.momocv.LiquefyInfo;
import com.momocv.SingleFaceInfo;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProcessOutput implements Cloneable, IProcessOutput {

    /**
     * Stored and returned through get/setDetectInterval only, and not carried over by clone.
     */
    public int detectInterval = 0;

    public int width = 0;
    public int height = 0;

    public int cameraDegree = 0;

    public int restoreDegree = 0;

    public boolean isFrontCamera = false;

    public VideoInfo videoInfo;


    public FaceRigDataInfo singleFaceRigInfo;


    /**
     * Rebuilt by adjustProcessOutput with one entry per videoInfo.facesinfo_ element, in the same
     * order. It starts empty from the constructor.
     */
    public List<FaceAttributeInfo> faceAttributeInfoList;


    public byte[] frameData;

    public BodyLandData bodyLandData;

    public BodyWarpInfo bodyWarpInfo;

    public float[][] dstWarpPoints;

    public float[][] srcWarpPoints;

    /**
     * the original 96 landmarks, without any other operations on them.
     */
    public float[][] originLandmarks96;

    /**
     * this value may be replaced by the warped landmarks.
     */
    public float[][] landmarks96;

    public float[][] originFaceRects;

    public LiquefyInfo[][] liquefy_info;

    public SegmentationInfo segmentationInfo;

    public StylizefaceInfo stylizeFaceInfo;

    public boolean isVideoMode = true;

    /**
     * A value of -1 means no clip region. setParamsClipInfo copies the four values only when both
     * clipX and clipY are at least 0. clone does not carry them over, so a clone always starts at
     * -1.
     */
    public int clipX = -1;
    public int clipY = -1;
    public int clipWidth = -1;
    public int clipHeight = -1;

    public HandGestureInfo handGestureInfo;

    public ObjectDetectInfo objectDetectInfo;

    public HandDetectLandmarkPostInfo handDetectLandmarkPostInfo;

    public ArDetectInfo arDetectInfo;

    public HandsgInfo handsgInfo;

    // 卡通脸
    public CartoonfaceInfo cartoonFaceInfo;
    //卡通脸哭的表情
    public boolean isCartoonCryFace;

    // 贴贴 心跳信息
    public TietieHeartInfo xeTTHeart;


    /**
     * Read and written through get/setPickerCoverInfo.
     */
    public float retState;//picker cover info

    public Map<String, Object> map;


    /**
     * Set from outside. It is separate from getMaxFaceCnt, which counts the faces in videoInfo.
     */
    public int maxFaces;


    @Override
    public void adjustProcessOutput() {
        // Passes 0, so the warped landmark sets never replace the face's own landmarks on this
        // path.
        adjustProcessOutput(0);
    }

    public String qrcodeString;

    /**
     * Read and written through get/setCameraStartTime.
     */
    public long startCameraTime;

    @Override
    public long getCameraStartTime() {
        return startCameraTime;
    }

    @Override
    public void setCameraStartTime(long cameraStartTime) {
        this.startCameraTime = cameraStartTime;
    }

    @Override
    public String getQrcodeString() {
        return qrcodeString;
    }

    @Override
    public HandGestureInfo getHandGestureInfo() {
        return handGestureInfo;
    }

    @Override
    public void setHandGestureInfo(HandGestureInfo handGestureInfo) {
        this.handGestureInfo = handGestureInfo;
    }

    @Override
    public void setQrcodeString(String qrcodeString) {
        this.qrcodeString = qrcodeString;
    }


    @Override
    public int getRestoreDegree() {
        return restoreDegree;
    }

    @Override
    public void setRestoreDegree(int restoreDegree) {
        this.restoreDegree = restoreDegree;
    }

    @Override
    public void setParamsClipInfo(BaseParams params) {
        // Example: clipX 10, clipY 20, clipWidth 300, clipHeight 400 give crop_rect {10, 20, 300,
        // 400}. An existing crop_rect is reused and must have at least 4 slots. If either origin
        // is negative, params is left unchanged, including any crop_rect it already had.
        if (clipX >= 0 && clipY >= 0) {
            if (params.crop_rect == null) {
                params.crop_rect = new int[4];
            }
            params.crop_rect[0] = clipX;
            params.crop_rect[1] = clipY;
            params.crop_rect[2] = clipWidth;
            params.crop_rect[3] = clipHeight;
        }
    }

    public void setSingleFaceRigInfo(FaceRigDataInfo info) {
        this.singleFaceRigInfo = info;
        // Only when the rig info carries a VideoInfo does it replace videoInfo and rebuild the
        // face data; otherwise videoInfo and the face list keep their old values.
        if (singleFaceRigInfo != null && singleFaceRigInfo.videoInfo != null) {
            videoInfo = singleFaceRigInfo.videoInfo;
            adjustProcessOutput();
        }
    }


    @Override
    public BodyWarpInfo getBodyWarpInfoObject() {
        return bodyWarpInfo;
    }

    @Override
    public TietieHeartInfo getXeTTHeart() {
        return xeTTHeart;
    }

    @Override
    public void setXeTTHeart(TietieHeartInfo xeTTHeart) {
        this.xeTTHeart = xeTTHeart;
    }

    @Override
    public void setBodyWarpInfoObject(Object bodyWarpObj) {
        // A null argument or an object of any other type clears bodyWarpInfo.
        if (bodyWarpObj instanceof BodyWarpInfo) {
            bodyWarpInfo = (BodyWarpInfo) bodyWarpObj;
        } else {
            bodyWarpInfo = null;
        }
    }

    @Override
    public float[] getFaceRigInfo_FacerigV3_eulers_() {
        // Returns null when either the rig info or its inner info is missing. The scores getter
        // below follows the same rule.
        if (singleFaceRigInfo != null && singleFaceRigInfo.info != null) {
            return singleFaceRigInfo.info.facerigV3_eulers_;
        }
        return null;
    }

    @Override
    public float[] getFaceRigInfo_FacerigV3_scores_() {
        if (singleFaceRigInfo != null && singleFaceRigInfo.info != null) {
            return singleFaceRigInfo.info.facerigV3_scores_;
        }
        return null;
    }

    @Override
    public FaceRigDataInfo getSingleFaceRigInfo() {
        return singleFaceRigInfo;
    }

    /**
     * videoInfo, faceAttributeInfoList and bodyLandData begin non-null, so getMaxFaceCnt and
     * adjustProcessOutput work on a fresh instance and getFaceCount starts at 0.
     */
    public ProcessOutput() {
        videoInfo = new VideoInfo();
        faceAttributeInfoList = new ArrayList<>();
        bodyLandData = new BodyLandData();
    }

    @Override
    public int getDetectInterval() {
        return detectInterval;
    }

    @Override
    public void setDetectInterval(int detectInterval) {
        this.detectInterval = detectInterval;
    }

    @Override
    public void setVideoInfo(VideoInfo info) {
        this.videoInfo = info;
    }

    @Override
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    @Override
    public void setBodyWarpInfo(BodyWarpInfo info) {
        this.bodyWarpInfo = info;
    }

    @Override
    public BodyWarpInfo getBodyWarpInfo() {
        return bodyWarpInfo;
    }

    @Override
    public float[][] getDstWarpPoints() {
        return dstWarpPoints;
    }

    @Override
    public void setDstWarpPoints(float[][] dstWarpPoints) {
        this.dstWarpPoints = dstWarpPoints;
    }

    @Override
    public float[][] getSrcWarpPoints() {
        return srcWarpPoints;
    }

    @Override
    public void setSrcWarpPoints(float[][] srcWarpPoints) {
        this.srcWarpPoints = srcWarpPoints;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getCameraDegree() {
        return cameraDegree;
    }

    @Override
    public void setCameraDegree(int cameraDegree) {
        this.cameraDegree = cameraDegree;
    }

    @Override
    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    @Override
    public void setFrontCamera(boolean frontCamera) {
        isFrontCamera = frontCamera;
    }

    @Override
    public byte[] getFrameData() {
        return frameData;
    }

    @Override
    public void setFrameData(byte[] frameData) {
        this.frameData = frameData;
    }

    @Override
    public BodyLandData getBodyLandData() {
        return bodyLandData;
    }

    @Override
    public void setBodyLandData(BodyLandData bodyLandData) {
        this.bodyLandData = bodyLandData;
    }

    @Override
    public int getFaceCount() {
        // Counts entries in the attribute list, not in videoInfo. It can differ from getMaxFaceCnt
        // until adjustProcessOutput runs after videoInfo changes.
        return faceAttributeInfoList != null ? faceAttributeInfoList.size() : 0;
    }

    @Override
    public float[][] getOriginLandmarks96() {
        return originLandmarks96;
    }

    @Override
    public void setOriginLandmarks96(float[][] originLandmarks96) {
        this.originLandmarks96 = originLandmarks96;
    }

    @Override
    public float[][] getLandmarks96() {
        return landmarks96;
    }

    @Override
    public void setLandmarks96(float[][] landmarks96) {
        this.landmarks96 = landmarks96;
    }


    @Override
    public float[][] getOriginFaceRects() {
        return originFaceRects;
    }

    @Override
    public void setOriginFaceRects(float[][] originFaceRects) {
        this.originFaceRects = originFaceRects;
    }

    @Override
    public boolean isVideoMode() {
        return isVideoMode;
    }

    @Override
    public void setVideoMode(boolean videoMode) {
        isVideoMode = videoMode;
    }

    @Override
    public LiquefyInfo[][] getLiquefy_info() {
        return liquefy_info;
    }

    @Override
    public void setLiquefy_info(LiquefyInfo[][] liquefy_info) {
        this.liquefy_info = liquefy_info;
    }

    @Override
    public int getClipX() {
        return clipX;
    }

    @Override
    public void setClipX(int clipX) {
        this.clipX = clipX;
    }

    @Override
    public int getClipY() {
        return clipY;
    }

    @Override
    public void setClipY(int clipY) {
        this.clipY = clipY;
    }

    @Override
    public int getClipWidth() {
        return clipWidth;
    }

    @Override
    public void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
    }

    @Override
    public int getClipHeight() {
        return clipHeight;
    }

    @Override
    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    @Override
    public SegmentationInfo getSegmentationInfo() {
        return segmentationInfo;
    }

    @Override
    public StylizefaceInfo getStylizeFaceInfo() {
        return stylizeFaceInfo;
    }

    @Override
    public void setStylizeFaceInfo(StylizefaceInfo stylizeFaceInfo) {
        this.stylizeFaceInfo = stylizeFaceInfo;
    }

    @Override
    public void setSegmentationInfo(SegmentationInfo segmentationInfo) {
        this.segmentationInfo = segmentationInfo;
    }

    @Override
    public void setCartoonFaceInfo(CartoonfaceInfo info) {
        this.cartoonFaceInfo = info;
    }

    @Override
    public CartoonfaceInfo getCartoonFaceInfo() {
        return cartoonFaceInfo;
    }

    @Override
    public boolean isCartoonCryFace() {
        return isCartoonCryFace;
    }

    @Override
    public void setCartoonCryFace(boolean cartoonCryFace) {
        isCartoonCryFace = cartoonCryFace;
    }

    @Override
    public void setArDetectInfo(ArDetectInfo arDetectInfo) {
        this.arDetectInfo = arDetectInfo;
    }

    @Override
    public ArDetectInfo getArDetectInfo() {
        return arDetectInfo;
    }

    @Override
    public void setObjectDetectInfo(ObjectDetectInfo objectDetectInfo) {
        this.objectDetectInfo = objectDetectInfo;
    }

    @Override
    public ObjectDetectInfo getObjectDetectInfo() {
        return objectDetectInfo;
    }

    @Override
    public void setHandDetectLandmarkPostInfo(HandDetectLandmarkPostInfo handDetectLandmarkPostInfo) {
        this.handDetectLandmarkPostInfo = handDetectLandmarkPostInfo;
    }

    @Override
    public HandDetectLandmarkPostInfo getHandDetectLandmarkPostInfo() {
        return handDetectLandmarkPostInfo;
    }

    @Override
    public void setHandsgInfo(HandsgInfo handsgInfo) {
        this.handsgInfo = handsgInfo;
    }

    @Override
    public HandsgInfo getHandsgInfo() {
        return handsgInfo;
    }

    @Override
    public void setPickerCoverInfo(float retState) {
        this.retState = retState;
    }

    @Override
    public float getPickerCoverInfo() {
        return retState;
    }

    @Override
    public Map<String, Object> getMap() {
        return map;
    }

    @Override
    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public void adjustProcessOutput(int originMirrored) {
        // The list is cleared first so faces from an earlier frame are dropped. When videoInfo or
        // facesinfo_ is null, the list ends empty but originLandmarks96, landmarks96,
        // originFaceRects and the warp-point arrays keep their previous values.
        faceAttributeInfoList.clear();
        if (videoInfo != null && videoInfo.facesinfo_ != null) {


            int numFaces = videoInfo.facesinfo_.length;
            // The rows of length 4 are replaced in the loop by references to each face's own
            // arrays, so the final row lengths come from the face data.
            originLandmarks96 = new float[numFaces][4];
            landmarks96 = new float[numFaces][4];
            originFaceRects = new float[numFaces][4];


            for (int idx = 0; idx < numFaces; ++idx) {
                FaceAttributeInfo faceAttributeInfo = new FaceAttributeInfo();
                SingleFaceInfo face = videoInfo.facesinfo_[idx];
                faceAttributeInfo.setInfo(face);
                // Attributes are read by face index whenever the array is non-empty. This needs at
                // least as many attribute entries as faces, or the read at idx throws.
                if (videoInfo.faces_attributes_ != null && videoInfo.faces_attributes_.length > 0) {
                    faceAttributeInfo.setAttribute(videoInfo.faces_attributes_[idx]);
                }

                faceAttributeInfoList.add(idx, faceAttributeInfo);
                originLandmarks96[idx] = face.orig_landmarks_96_;
                originFaceRects[idx] = face.orig_face_rect_;
                // The warp-point arrays are reallocated on every pass. Only row 0 receives the
                // frame-wide array; the other rows stay zero-filled. Example: 2 faces and a source
                // array of length 10 give a 2×10 srcWarpPoints whose row 0 is src_warp_points_ and
                // whose row 1 is all zeros.
                if (videoInfo.src_warp_points_ != null && videoInfo.src_warp_points_.length > 0 && videoInfo.dst_warp_points_ != null && videoInfo.dst_warp_points_.length > 0) {
                    int srcLength = videoInfo.src_warp_points_.length;
                    srcWarpPoints = new float[numFaces][srcLength];
                    srcWarpPoints[0] = videoInfo.src_warp_points_;

                    int dstLength = videoInfo.dst_warp_points_.length;
                    dstWarpPoints = new float[numFaces][dstLength];
                    dstWarpPoints[0] = videoInfo.dst_warp_points_;
                }
                // Saves the current 104-point reference before the mirrored branch may replace
                // landmarks_104_, so orig_landmarks_104_ keeps the unwarped set.
                face.orig_landmarks_104_ = face.landmarks_104_;
                // With a non-zero originMirrored, each non-empty warped 68-, 96- or 104-point set
                // replaces the face's set. landmarks96 then gets the warped points, while
                // originLandmarks96 keeps orig_landmarks_96_.
                if (originMirrored != 0 && videoInfo.faces_attributes_ != null && videoInfo.faces_attributes_.length > 0) {
                    if (videoInfo.faces_attributes_[idx].warped_landmarks68_ != null && videoInfo.faces_attributes_[idx].warped_landmarks68_.length > 0) {
                        face.landmarks_68_ = videoInfo.faces_attributes_[idx].warped_landmarks68_;
                    }
                    if (videoInfo.faces_attributes_[idx].warped_landmarks96_ != null && videoInfo.faces_attributes_[idx].warped_landmarks96_.length > 0) {
                        face.landmarks_96_ = videoInfo.faces_attributes_[idx].warped_landmarks96_;
                    }

                    if (videoInfo.faces_attributes_[idx].warped_landmarks104_ != null && videoInfo.faces_attributes_[idx].warped_landmarks104_.length > 0) {
                        face.landmarks_104_ = videoInfo.faces_attributes_[idx].warped_landmarks104_;
                    }
                }
                landmarks96[idx] = face.landmarks_96_;
            }
        }
    }


    @Override
    public ProcessOutput clone() {
        // Starts from a fresh instance, so any field not assigned here keeps its constructor or
        // field default. Among these are the clip fields at -1, and detectInterval, map,
        // qrcodeString, segmentationInfo, cartoonFaceInfo, xeTTHeart and the hand, object and AR
        // results, which stay at 0 or null.
        ProcessOutput obj = new ProcessOutput();
        obj.isFrontCamera = isFrontCamera;
        obj.cameraDegree = cameraDegree;
        obj.restoreDegree = restoreDegree;
        obj.width = width;
        obj.height = height;
        // frameData and the point arrays go through ArrayUtils.bunshin, and videoInfo goes through
        // ProcessOutputHelper.clone.
        obj.frameData = ArrayUtils.bunshin(frameData);
        obj.videoInfo = ProcessOutputHelper.clone(videoInfo);
        // bodyLandData, liquefy_info, stylizeFaceInfo and handGestureInfo are assigned by
        // reference, so the clone and the source share these objects.
        obj.bodyLandData = bodyLandData;
        // Only the two warp-point arrays of bodyWarpInfo are carried into the clone's new
        // BodyWarpInfo; other fields of the new object keep its own defaults.
        if (bodyWarpInfo != null) {
            obj.bodyWarpInfo = new BodyWarpInfo();
            obj.bodyWarpInfo.dst_warp_points_ = ArrayUtils.bunshin(bodyWarpInfo.dst_warp_points_);
            obj.bodyWarpInfo.src_warp_points_ = ArrayUtils.bunshin(bodyWarpInfo.src_warp_points_);
        }

        // If the source list is null, the clone keeps the empty list from its constructor.
        // Otherwise each entry is cloned into a list of the same size.
        if (faceAttributeInfoList != null) {
            obj.faceAttributeInfoList = new ArrayList<>(faceAttributeInfoList.size());
            if (faceAttributeInfoList.size() != 0) {
                for (FaceAttributeInfo info : faceAttributeInfoList) {
                    obj.faceAttributeInfoList.add(info.clone());
                }
            }
        }

        obj.srcWarpPoints = ArrayUtils.bunshin(srcWarpPoints);
        obj.dstWarpPoints = ArrayUtils.bunshin(dstWarpPoints);
        obj.originLandmarks96 = ArrayUtils.bunshin(originLandmarks96, 4);
        obj.landmarks96 = ArrayUtils.bunshin(landmarks96, 4);
        obj.originFaceRects = ArrayUtils.bunshin(originFaceRects, 4);
        obj.isVideoMode = isVideoMode;
        obj.liquefy_info = liquefy_info;
        // Left null in the clone when the source has no rig info.
        if (singleFaceRigInfo != null) {
            obj.singleFaceRigInfo = singleFaceRigInfo.clone();
        }
        obj.stylizeFaceInfo = stylizeFaceInfo;
        obj.handGestureInfo = handGestureInfo;
        obj.maxFaces = maxFaces;
        return obj;
    }

    @Override
    public FaceAttributeInfo getFaceAttributeInfo(int index) {

        // An index past the end falls back to face 0. For example, with 2 faces, index 5 returns
        // element 0. An empty list gives null, and a negative index reaches List.get and throws
        // IndexOutOfBoundsException.
        int _index = index >= faceAttributeInfoList.size() ? 0 : index;
        return faceAttributeInfoList.size() > 0 ? faceAttributeInfoList.get(_index) : null;
    }

    @Override
    public int getMaxFaceCnt() {
        // Counts videoInfo.facesinfo_ directly and needs videoInfo to be non-null; a null
        // facesinfo_ counts as 0.
        return videoInfo.facesinfo_ != null ? videoInfo.facesinfo_.length : 0;
    }

    @Override
    public int getMaxFaces() {
        return maxFaces;
    }

    @Override
    public void setMaxFaces(int maxFaces) {
        this.maxFaces = maxFaces;
    }

}
