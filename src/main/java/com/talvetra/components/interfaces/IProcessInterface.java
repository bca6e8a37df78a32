/*
 * Camera-frame processing contract: callers set model paths, beauty scales, image geometry,
 * feature switches and a range of listeners. They then pass each frame to processFrame and read
 * the returned IProcessOutput, and release and destroy end its use.
 */
package com.talvetra.components.interfaces;

import app.audio.process.OnReadyListener;
import app.audio.process.CameraState;
import app.audio.process.FilterHolder;
import app.audio.process.RecordCallback;
import app.audio.process.RecordState;
import app.audio.process.PreviewState;
import app.audio.process.FrameProcessor;
import app.audio.process.FailureListener;

import com.dorviria.jallavo.ar.IXARCamera;

import java.util.List;

public interface IProcessInterface {
    void setFaceDetectModelPath(List<String> modelPath);

    public void setModelPath(String laneModelPath, String poseModelPath);

    /**
     * Takes a string key and a float; the keys declared in FaceBeautyID have this shape, but
     * nothing here ties the two together.
     */
    void setBeautyScale(String key, float v);

    /**
     * Carries raw frame size, orientation, mirror flag, camera facing and preview orientation as
     * one update, apart from the orientation argument that processFrame takes per call.
     */
    void updateImageInfo(int rawWidth, int rawHeight, int orientation, int mirror, boolean isFront, int previewOrientation);

    void setDataRecycleModel(String recyclePath, String makeupPath, int deviceAbi);

    void setMakeupEnable(boolean makeupEnable);

    void setOnFeatureDetectedListener(CameraState listener);

    IXARCamera createEngineCamera();

    void setUseFace137(boolean userFace137);

    void setMultiFace(int multiFaceCnt);

    void setNeedFeatureData(boolean need);

    void setNeedBodyWrap(boolean needBodyWrap);

    void setSegMouth(boolean segMouth);

    void setOnRenderFrameListener(FrameProcessor onRenderFrameListener);

    void setUseDokiBeauty(boolean useDokiBeauty);

    /**
     * There are three body warp setters, but only legs length and width have matching getters, so
     * the scale factor can be set and not read back.
     */
    void setBodyWarpScaleFactor(float scaleFactor);

    void setBodyWarpLegsLength(float scaleFactor);

    void setBodyWarpWidth(float scaleFactor);

    void setWarpFaceType(int type);

    float getBodyWarpLegsLength();

    float getBodyWarpWidth();

    void setStickerStateChangeListener(StickerStateChangeListener stickerStateChangeListener);

    void setOnBarenessCheckListener(OnReadyListener onBarenessCheckListener);

    void setBarenessModel();

    void setBarenessDetectModel(String modelPath);

    void setBarenessImagePath(String imgPath);

    void setBarenessUploadListener(RecordCallback barenessUpload);

    void stopBarenessCheck();

    void setMmcvModelUploadListener(RecordCallback mmcvModelUploadListener);

    float getFaceThinScale();

    void resetStickerMultiFace();

    void setFaceThinScale(float faceThinScale);

    float getFaceEyeScale();

    void setFaceEyeScale(float faceEyeScale);

    /**
     * Detection switches arrive as ints, one each for hand, face, segmentation, hair dyeing and
     * pose. They come alongside the frame bytes, an orientation, an RGB flip flag, a texture
     * handle and a sticker id.
     */
    IProcessOutput processFrame(byte[] buffer, int orientaion, boolean flip_RGB, int texture, int stickid, int detect_hand, int detect_face, int detect_seg, int detect_hairdyeing, int detect_pose);

    void setOnCVLoadModeListener(FailureListener onCVLoadModeListener);

    void setCheckParameterListener(PreviewState checkParameterListener);

    void release();

    void destroy();

    /**
     * These two overloads differ only by listener type, so a call with a bare null will not
     * compile without a cast to FilterHolder or RecordState.
     */
    void setMakeupStatusListener(FilterHolder makeupStatusListener);

    void setMakeupStatusListener(RecordState makeupStatusListener);

    void setCreateMeContextCallback(CreateMEContextCallback callback);

    long getFaceDetectTime();
}
