/*
 * Carries the resolved camera, preview, clip, encoder and audio parameters as mutable public
 * fields with working defaults. It also holds the constant codes for scale mode, resolution
 * preset, GOP mode and frame-rate mode. Its helpers derive the frame size to render from the clip
 * settings and the plane size from the preview size, and dump logs every instance field through a
 * reflective toString.
 */
package com.talvetra.moment.camera.config;

import android.hardware.Camera;

import com.galravan.mdlog.MDLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class MRCoreParameters {
    public final static int SCALE_MODE_WIDTH_FIXED  = 0;
    public final static int SCALE_MODE_HEIGHT_FIXED = 1;

    public static final int RESOLUTION_1280 = 0;
    public static final int RESOLUTION_960 = 1;
    public static final int RESOLUTION_640 = 2;
    public static final int RESOLUTION_1920 = 3;

    /**
     * These share numbers with MRConfig's nested constants: GOP mode 2 there equals
     * ENCODER_GOP_MODE_USERENDERINGFPS, and frame-rate modes 0 and 1 match below.
     */
    public final static int ENCODER_GOP_MODE_NORMAL = 0;
    public final static int ENCODER_GOP_MODE_IFRAMEONLY = 1;
    public final static int ENCODER_GOP_MODE_USERENDERINGFPS = 2;

    public static final int VARY_FRAME_RATE = 0;
    public static final int FIXED_FRAME_RATE = 1;

    //Preview output size
    public int previewVideoWidth;
    public int previewVideoHeight;

    /**
     * -1 marks a clip rectangle not yet set. The render-size getters return these values whenever
     * clipYuvToMatchPreviewSize is true, so they must be filled before that flag is turned on.
     */
    public int clipX = -1;
    public int clipY = -1;
    public int clipWidth = -1;
    public int clipHeight = -1;

    public boolean clipYuvToMatchPreviewSize = false;

    //Video file geometry size after scale
    public int videoWidth       = 640;
    public int videoHeight      = 480;

    //Size of frames sent to the encoder
    public int encodeWidth      = 352;
    public int encodeHeight     = 640;

    public int ExternEncodeWidth = 160;
    public int ExternEncodeHeight = 190;

    public boolean mEnableExternStreamMode = false;
    public int visualWidth;
    public int visualHeight;

    public int videoRotation    = 0;
    public int cameraDataRotation = 0;
    public int videoFPS         = 20;
    public int videoGopSize     = 1;
    public int videoBitrate   = 1000000;
    public int externvideoBitrate = 100 * 1024;
    public int audioBitrate = 128000;

    public int previewColorFormat       = -1;
    public int previewMaxFps            = 30000;
    public int previewMinFps;

    public int mediacodecAVCColorFormat = -1;
    public int mediacdoecAVCBitRate     = -1;

    public int audioRecoderSampleRate = 44100;
    public int audioBufferSize = 1024;
    public int audioRecoderChannelConfig = 1;

    public int previewBufferCount = 5;
    public int previewBufferSize;

    public boolean isPortrait = false;
    public boolean isRecorder = false;
    public int threadPauseTimeForData = 20;
    public int encoderGopMode = MRCoreParameters.ENCODER_GOP_MODE_USERENDERINGFPS;
    public int scaleMode = MRCoreParameters.SCALE_MODE_WIDTH_FIXED;
    public float scaleRatio = 1.7777778f;
    public float cropRatio;

    public boolean useDefaultEncodeSize = false;

    public boolean useFakeCodec = false;
    public boolean isRunSimulators = false;
    public boolean useSoftAACCodec = false;
    public boolean manualInputHeadset = false;
    public float recorderSpeed = 1.0f;
    public int crfLevel = 23; // Range of the CRF scale is 0–51, where 0 is lossless (for 8 bit only, for 10 bit use -qp 0), 23 is the default, and 51 is worst quality possible.

    public boolean useCameraV2 = false;

    public boolean mUseWeilaDec = false;
    public boolean mUseWeilaEnc = false;

    public boolean mCodecStopAsync = false; //编码器是否异步停止

    public List<int[]> previewFpsRangeList = new ArrayList<>();
    public List<Camera.Size> cameraPreviewsSizes = new ArrayList<>();

    public boolean mUseCameraSelectFps = false;    //是否使用裁剪的摄像头fps
    public int mCameraFpsThreshold     = 0;        //默认不进行过滤

    public boolean mUseCameraRecordHit = false;  //使用Builtin相机的preview+record场景
    /**
     * 是否采用固定帧率的形式
     */
    public int mFrameRateRenderMode    = VARY_FRAME_RATE;

    public boolean isFaceSegment = false;
    public boolean isGetBeautyScore = false;

    public boolean videoAutoRotate = true;

    public void dump() {
        MDLog.i("Camera", this.toString());
    }

    @Override
    public String toString() {
        // getDeclaredFields returns only this class's own fields, with no order the language
        // guarantees, and static constants are skipped, giving output like
        // ResParameter:previewVideoWidth=640;...; lists print through their own toString, so int[]
        // entries appear as array references. If reading a field fails, its name and '=' are
        // already appended but no value or ';' follows.
        Field[] fs = MRCoreParameters.class.getDeclaredFields();
        StringBuilder sb = new StringBuilder();
        sb.append("ResParameter:");
        for (Field f : fs) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                try {
                    sb.append(f.getName());
                    sb.append('=');
                    sb.append(f.get(this));
                    sb.append(';');
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns clipWidth whenever clipping is on, even while it is still -1; otherwise it returns
     * the full preview width.
     */
    public int getYUVRenderWidth() {
        if (clipYuvToMatchPreviewSize) {
            return clipWidth;
        } else {
            return previewVideoWidth;
        }
    }

    public int getYUVRenderHeight() {
        if (clipYuvToMatchPreviewSize) {
            return clipHeight;
        } else {
            return previewVideoHeight;
        }
    }

    /**
     * Width times height of the preview: 640x480 gives 307200.
     */
    public int getPlanerSize() {
        return previewVideoWidth * previewVideoHeight;
    }
}
