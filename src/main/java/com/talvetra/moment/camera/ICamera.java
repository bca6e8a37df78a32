/*
 * Defines the camera abstraction plus the callback interfaces an implementation reports through:
 * raw frame bytes, JPEG data, engine texture readiness, camera setup and release, focus and
 * metering, and errors. The methods cover the lifecycle (open, prepare, startPreview, stopPreview,
 * release) and frame delivery to GL through updateOESTex. They also cover queries and setters for
 * flash, exposure, zoom, focus and orientation. Several signatures use android.hardware.Camera
 * types directly, including the error, autofocus and setup callbacks.
 */
package com.talvetra.moment.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import app.media.EglDevice;

import com.talvetra.moment.camera.config.MRConfig;
import com.talvetra.moment.camera.config.Size;


public interface ICamera {

    int CAMERA_FRONT = 1;
    /**
     * CAMERA_BACK is 1 << 1, which is 2, so the two facing values occupy separate bits.
     */
    int CAMERA_BACK = CAMERA_FRONT << 1;

    /**
     * 摄像头数据/camera回调接口
     */
    interface ICameraDataCallback {
        void onData(byte[] data);
    }

    /**
     * 摄像头拍照回调接口
     */
    interface ICameraJpegDataCallback {
        void onImageData(byte[] data);
    }


    interface IEngineARTexCallback {
        /**
         * It takes no arguments, so the only thing it signals is that a texture is ready.
         */
        void onTexReady();
    }

    /**
     * Camera设置回调.这里包括当前CAM的一些参数的设置
     */
    interface onCameraSetListener {
        void onCameraSet(Camera camera);

        void onCameraRelease();
    }

    /**
     * 对焦和测光听
     */
    interface ICameraFocusAndMetering {

        void onlyFocusOnRect(int position, int count, Rect rect, boolean isSmallFocusAreaDemo);

        void onlyMeteringOnRect(int position, int count, Rect rect, boolean isSmallMeteringDemo);
    }

    interface onCameraErrorListener {
        void onFail(int key, String msg);
    }

    boolean open();

    /**
     * EngineARCamera forwards this overload to the two-argument one with a null EglDevice.
     */
    boolean startPreview(SurfaceTexture surfaceTexture);

    boolean startPreview(SurfaceTexture surfaceTexture, EglDevice eglDevice);

    /**
     * 停止相机预览。
     *
     * @return 返回<0为失败,=0表示相机已正常停止。
     */
    int stopPreview();

    void takePicture(String path);

    void openTorch();

    void closeTorch();

    void adjustCameraOrientation(int angle);

    boolean isFront();

    boolean switchCamera(int currentOritentation, MRConfig config);

    boolean resetCamera(int currentOritentation, MRConfig config);


    /**
     * This is where an implementation receives the MRConfig it needs before preview;
     * EngineARCamera stores it here and reads its video FPS in startPreview.
     */
    boolean prepare(int currentOritentation, MRConfig config);

    int[] getCameraFps();

    Size getCameraPreviewSize();

    /**
     * 返回与CamreaPreview大小相同的TextureSize
     */
    Size getTextureSize();

    float getCameraMinFov();

    //获取CAM回调Texture的角度方向
    int getCameraRotation();

    void pauseCamera();

    void resumeCamera();

    void setExposureCompensation(int exposureValue);

    //自动闪关灯模式： 开启/auto
    boolean isSupportFlashMode();

    //自动闪关灯模式： auto
    boolean isSupportFlashAutoMode();

    //自动闪关灯模式： 开启闪光灯
    boolean isSupportFlashOnMode();

    //自动闪光灯模式： 开启常亮
    boolean isSupportFlashTorchMode();

    void setFlashMode(String mode);
    /**
     * 设置视频稳定
     */
    void setVideoStabilization(boolean toggle);

    /**
     * 是否支持曝光调节
     */
    boolean isSupportExporureAdjust();

    /**
     * 获取曝光的最小值
     */
    int getMinExposureCompensation();

    /**
     * 获取曝光的最大值
     */
    int getMaxExposureCompensation();

    int getDisplayOrientation();

    void setOnCameraPreviewListener(ICameraPreviewFrame listener);

    void setOnCameraSetListener(onCameraSetListener listener);

    void setCameraDataCallback(ICameraDataCallback callback);

    void setCameraJpegDataCallback(ICameraJpegDataCallback callback);

    void setOnCameraErrorCallback(Camera.ErrorCallback errorCallback);

    boolean isSupportZoom();

    int getCurrentZoomLevel();

    int getMaxZoomLevel();

    void setZoomLevel(int level);

    void focusOnRect(Rect rect, Camera.AutoFocusCallback autoFocusCallback);

    void onlyFocusOnRect(int position, int count, Rect rect, boolean isSmallFocusAreaDemo, Camera.AutoFocusCallback autoFocusCallback);

    void onlyMeteringOnRect(int position, int count, Rect rect, boolean isSmallMeteringDemo);

    /**
     * 通过触摸对焦
     *
     * @param x          :视图坐标x
     * @param y          :视图坐标y
     * @param viewWidth  :视图的宽度
     * @param viewHeight :视图的高度
     */
    void focusOnTouch(double x, double y, int viewWidth, int viewHeight);

    /**
     * In EngineARCamera, release also ends preview, and every later updateOESTex call returns
     * false.
     */
    void release();

    void setOnDotErrorListener(onCameraErrorListener listener);

    /**
     * 更新纹理
     */
    boolean updateOESTex(int oesTex);

    /**
     * EngineARCamera hands this callback to its data thread only when startPreview creates that
     * thread, so it must be registered before then.
     */
    void setEngineARCallback(IEngineARTexCallback engineARCallback);
}
