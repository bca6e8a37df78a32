/*
 * Holds recording settings as public fields with setters and getters, and obtain() builds an
 * instance filled with default video, camera, encoder and audio values. Two setters do more than
 * store a value: setEncodeSize rounds the size down to multiples of 16 while
 * igonoreEncoderAlignment is true, and setRatioType turns on width-based output for any ratio type
 * but 2. Field initializers run before obtain's setters, so alignment already applies to the
 * default encode size.
 */
package com.talvetra.moment.camera.config;

import android.hardware.Camera;

public class MRConfig {
    public Size    targetVideoSize;        //目标分辨率
    /**
     * Not set by obtain, so it stays false unless a caller enables it.
     */
    public boolean clipYuvToMatchPreviewSize;

    public Size    visualSize;             //指Preview的分辨率
    public boolean useDefaultEncodeSize;   //是否采用默认的编码尺寸
    public Size    encodeSize;             //指视频实际的编码分辨率

    public int     videoFPS;               //视频的编码fps
    public int     videoRotation;          //视频图像旋转
    public int     videoBitRate;           //视频的编码比特率

    public int     encoderGopSize;         //视频编码的GOPsize
    public int     encoderGopMode;         //视频编码的GOP模式

    public int     defaultCamera;          //默认使用的摄像头方向
    public int     threadPauseForData;

    public int     previewBufferCount;

    public int     scaleMode;              //图像缩放裁剪模式
    public float   scaleRatio;             //缩放裁剪时的目标宽高比

    public int     audioChannels;
    public int     audioSampleRate;
    public int     audioBufferSize;

    /**
     * Read by setEncodeSize at call time, so changing it afterwards does not re-round an encode
     * size already stored.
     */
    public boolean igonoreEncoderAlignment = true;

    /**
     * 视频输出比例类型
     */
    public int mRationType = 2;

    /**
     * Only setRatioType turns this on; setting the ratio type back to 2 leaves it true.
     */
    public boolean mForceWidthRef                = false;

    public boolean mForbiddenAudioRecord         = false;
    public boolean mPersonAuthentication         = false;

    /**
     * Holds one of the FrameRateRenderMode values; VARY is 0.
     */
    public int mFrameRateRenderMode = FrameRateRenderMode.VARY;

    public boolean isFaceSegment = false;  // 人脸分割

    public boolean videoAutoRotate = true;

    /**
     * Landscape 640x480 target and preview sizes are paired with a portrait 352x640 encode size,
     * whose dimensions are already multiples of 16, so alignment leaves it unchanged.
     * clipYuvToMatchPreviewSize and videoAutoRotate are not set here and keep their field
     * defaults.
     */
    public static MRConfig obtain() {
        MRConfig ret = new MRConfig();

        ret.setTargetVideoSize(new Size(640, 480));
        ret.setVisualSize(new Size(640, 480));
        ret.setEncodeSize(new Size(352, 640));
        ret.setVideoFPS(20);
        ret.setVideoRotation(0);
        ret.setVideoEncodeBitRate(2000000);

        ret.setDefaultCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        ret.setThreadPauseForData(20);
        ret.setPreviewBufferCount(5);
        // GOP mode 2 has the same value as MRCoreParameters.ENCODER_GOP_MODE_USERENDERINGFPS.
        ret.setEncoderGopSize(1);
        ret.setEncoderGopMode(MRConfig.EncoderGopMode.USERENDERINGFPS);
        ret.setScaleMode(MRCoreParameters.SCALE_MODE_WIDTH_FIXED);
        // 1.7777778 is 16/9.
        ret.setScaleRatio(1.7777778f);
        ret.setUseDefaultEncodeSize(false);

        ret.setAudioChannels(2);
        ret.setAudioSampleRate(44100);
        ret.setAudioBufferSize(1024);

        // Passing 2 keeps mForceWidthRef false.
        ret.setRatioType(2);
        ret.setForbiddenAudioRecord(false);
        ret.setPersonAuthentication(false);
        ret.setFrameRateRenderMode(FrameRateRenderMode.VARY);
        ret.setFaceSegment(false);

        return ret;
    }

    public void setTargetVideoSize(Size videoSize) {
        this.targetVideoSize = videoSize;
    }

    public void setClipYuvToMatchPreviewSize(boolean clipYuvToMatchPreviewSize) {
        this.clipYuvToMatchPreviewSize = clipYuvToMatchPreviewSize;
    }

    public void setVisualSize(Size visualSize) {
        this.visualSize = visualSize;
    }

    public void setUseDefaultEncodeSize(boolean useDefaultEncodeSize) {
        this.useDefaultEncodeSize = useDefaultEncodeSize;
    }

    /**
     * Shifting right and then left by 4 clears the low four bits, which rounds each dimension down
     * to a multiple of 16: 360x642 becomes 352x640, and any dimension under 16 becomes 0. The
     * argument itself is never stored; a new Size is always built.
     */
    public void setEncodeSize(Size previewSize) {
        if (igonoreEncoderAlignment) {
            this.encodeSize = new Size(
                    (previewSize.getWidth()>>4)<<4 ,
                    (previewSize.getHeight()>>4)<<4);
        } else {
            this.encodeSize = new Size(previewSize.getWidth(), previewSize.getHeight());
        }
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    public void setVideoEncodeBitRate(int videoEncodeBitRate) {
        this.videoBitRate = videoEncodeBitRate;
    }

    public void setDefaultCamera(int defaultCamera) {
        this.defaultCamera = defaultCamera;
    }

    public void setThreadPauseForData(int threadPauseForData) {
        this.threadPauseForData = threadPauseForData;
    }

    public void setPreviewBufferCount(int previewBufferCount) {
        this.previewBufferCount = previewBufferCount;
    }

    public void setEncoderGopSize(int encoderGopSize) {
        this.encoderGopSize = encoderGopSize;
    }

    public void setEncoderGopMode(int encoderGopMode) {
        this.encoderGopMode = encoderGopMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setAudioBufferSize(int audioBufferSize) {
        this.audioBufferSize = audioBufferSize;
    }

    /**
     * The force flag is set before the type is stored, and this method never clears it.
     */
    public void setRatioType(int ratioType) {
        //除默认类型外，其他都改成以窗口宽为基准
        if(ratioType != 2) {
            setForceWidthRef(true);
        }
        this.mRationType = ratioType;
    }

    /**
     * 是否使用窗口宽度作为实际宽度输出基准
     * @param forceWidth 是否
     */
    public void setForceWidthRef(boolean forceWidth) {
        this.mForceWidthRef = forceWidth;
    }

    public void setForbiddenAudioRecord(boolean forbiddenAudioRecord) {
        this.mForbiddenAudioRecord = forbiddenAudioRecord;
    }

    public void setPersonAuthentication(boolean personAuthentication) {
        this.mPersonAuthentication = personAuthentication;
    }

    public void setFrameRateRenderMode(int mode) {
        this.mFrameRateRenderMode = mode;
    }

    public void setFaceSegment(boolean faceSegement) {
        this.isFaceSegment = faceSegement;
    }

    public Size getTargetVideoSize() {
        return targetVideoSize;
    }

    public boolean isClipYuvToMatchPreviewSize() {
        return clipYuvToMatchPreviewSize;
    }

    public Size getVisualSize() {
        return visualSize;
    }

    public boolean getUseDefaultEncodeSize() {
        return useDefaultEncodeSize;
    }

    public Size getEncodeSize() {
        return encodeSize;
    }

    public int getVideoFPS() {
        return videoFPS;
    }

    public int getVideoRotation() {
        return videoRotation;
    }

    public int getVideoBitRate() {
        return videoBitRate;
    }

    public int getDefaultCamera() {
        return defaultCamera;
    }

    public int getThreadPauseForData() {
        return threadPauseForData;
    }

    public int getPreviewBufferCount() {
        return previewBufferCount;
    }

    public int getEncoderGopSize() {
        return encoderGopSize;
    }

    public int getEncoderGopMode() {
        return encoderGopMode;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public int getAudioBufferSize() {
        return audioBufferSize;
    }

    public int getRatioType() {
        return mRationType;
    }

    public boolean getForceWidthRef() {
        return mForceWidthRef;
    }

    public boolean getForbiddenAudioRecord() {
        return mForbiddenAudioRecord;
    }

    public boolean getPersonAuthentication() {
        return mPersonAuthentication;
    }

    public int getFrameRateRenderMode() {
        return mFrameRateRenderMode;
    }

    public boolean getFaceSegment() {
        return isFaceSegment;
    }

    /**
     * Only mode 2 is named here, while MRCoreParameters also defines 0 and 1.
     */
    public static class EncoderGopMode {
        public static final int USERENDERINGFPS = 2;
    }

    /**
     * Same values as the RESOLUTION constants in MRCoreParameters; nothing in this class reads
     * them.
     */
    public static class VideoResolution {
        public static final int RESOLUTION_1280 = 0;
        public static final int RESOLUTION_960 = 1;
        public static final int RESOLUTION_640 = 2;
        public static final int RESOLUTION_1920 = 3;
    }

    /**
     * 视频帧间的间隔是由渲染频率确定 还是 预先确定
     */
    public static class FrameRateRenderMode {
        /**
         * Same values as VARY_FRAME_RATE and FIXED_FRAME_RATE in MRCoreParameters.
         */
        public static final int VARY = 0;
        public static final int FIXED = 1;
    }

    public boolean isVideoAutoRotate() {
        return videoAutoRotate;
    }

    public void setVideoAutoRotate(boolean videoAutoRotate) {
        this.videoAutoRotate = videoAutoRotate;
    }
}
