/*
 * Adapts a camera created by the engine context (an IXARCamera) to the ICamera contract. prepare
 * stores the MRConfig and setEngineARCallback stores the texture callback. startPreview then
 * resumes the camera, reads its texture size and starts a CameraDataCallThread built with the
 * configured video FPS and that callback. Frames reach GL through updateOESTex, while release
 * pauses the camera and tears down the thread; both are synchronized, so an update never overlaps
 * the teardown. Most other ICamera methods are empty or return fixed values.
 */
package com.talvetra.moment.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import app.media.EglDevice;

import com.talvetra.components.interfaces.IProcessInterface;
import com.talvetra.moment.camera.config.MRConfig;
import com.talvetra.moment.camera.config.Size;
import com.talvetra.moment.camera.utils.CameraDataCallThread;
import com.dorviria.jallavo.ar.IXARCamera;

public class EngineARCamera implements ICamera {
    /**
     * Set to null by release; startPreview, release and updateOESTex each check for null before
     * using it.
     */
    public IXARCamera camera;
    /**
     * Stays null until startPreview reads the engine texture size, and is refreshed on every later
     * startPreview.
     */
    public IXARCamera.Size size;
    public IEngineARTexCallback iCameraDataCallback;
    public CameraDataCallThread cameraDataCallThread;
    /**
     * Volatile so that other threads see the change release makes, as does startPreview, which is
     * not synchronized.
     */
    public volatile boolean released = false;
    /**
     * Only prepare sets this and startPreview reads its FPS, so prepare has to run before the
     * first startPreview.
     */
    public MRConfig mrConfig;
    public EngineARCamera(IProcessInterface engineContext) {
        camera = engineContext.createEngineCamera();
    }
    @Override
    public boolean open() {
        return true;
    }

    @Override
    public boolean startPreview(SurfaceTexture surfaceTexture) {
        return startPreview(surfaceTexture, null);
    }

    @Override
    public boolean startPreview(SurfaceTexture surfaceTexture, EglDevice eglDevice) {
        // After release the camera is null, so calling startPreview on a released instance skips
        // all setup yet still returns true.
        if (camera != null) {
            camera.resume();
            size = camera.getTextureSize();
            // Clearing the flag lets updateOESTex accept frames again after an earlier release.
            released = false;
            // The thread captures the FPS and iCameraDataCallback when it is constructed, so
            // prepare and setEngineARCallback must come first. An existing thread is started again
            // rather than rebuilt.
            if (cameraDataCallThread == null){
                cameraDataCallThread = new CameraDataCallThread("CameraDataCallThread",mrConfig.getVideoFPS(),iCameraDataCallback);
            }
            cameraDataCallThread.start();
        }
        return true;
    }

    @Override
    public int stopPreview() {
        // Stopping is a full release that drops the thread, callback and camera; returning 0
        // reports a normal stop under the ICamera contract.
        release();
        return 0;
    }

    @Override
    public void takePicture(String path) {

    }

    @Override
    public void openTorch() {

    }

    @Override
    public void closeTorch() {

    }

    @Override
    public void adjustCameraOrientation(int orientation) {

    }

    @Override
    public boolean isFront() {
        return false;
    }

    @Override
    public boolean switchCamera(int desire, MRConfig config) {
        return true;
    }

    @Override
    public boolean resetCamera(int gl_texture, MRConfig config) {
        return false;
    }

    @Override
    public boolean prepare(int gl_texture, MRConfig config) {
        mrConfig = config;
        return true;
    }

    @Override
    public int[] getCameraFps() {
        return null;
    }

    @Override
    public Size getCameraPreviewSize() {
        return null;
    }

    @Override
    public Size getTextureSize() {
        // Each call builds a new Size from the engine size and returns null until startPreview has
        // run.
        if (size == null) {
            return null;
        }
        return new Size(size.getWidth(), size.getHeight());
    }

    @Override
    public float getCameraMinFov() {
        return -1;
    }

    @Override
    public int getCameraRotation() {
        return 0;
    }

    @Override
    public void pauseCamera() {

    }

    @Override
    public void resumeCamera() {

    }

    @Override
    public void setExposureCompensation(int step) {

    }

    @Override
    public boolean isSupportFlashMode() {
        return false;
    }

    @Override
    public boolean isSupportFlashAutoMode() {
        return false;
    }

    @Override
    public boolean isSupportFlashOnMode() {
        return false;
    }

    @Override
    public boolean isSupportFlashTorchMode() {
        return false;
    }

    @Override
    public void setFlashMode(String mode) {

    }

    @Override
    public void setVideoStabilization(boolean toggle) {

    }

    @Override
    public boolean isSupportExporureAdjust() {
        return false;
    }

    @Override
    public int getMinExposureCompensation() {
        return 0;
    }

    @Override
    public int getMaxExposureCompensation() {
        return 0;
    }

    @Override
    public int getDisplayOrientation() {
        return 0;
    }

    @Override
    public void setOnCameraPreviewListener(ICameraPreviewFrame listener) {

    }

    @Override
    public void setOnCameraSetListener(onCameraSetListener listener) {

    }

    @Override
    public void setCameraDataCallback(ICameraDataCallback callback) {

    }

    @Override
    public void setCameraJpegDataCallback(ICameraJpegDataCallback callback) {

    }

    @Override
    public void setOnCameraErrorCallback(Camera.ErrorCallback errorCallback) {

    }

    @Override
    public boolean isSupportZoom() {
        return false;
    }

    @Override
    public int getCurrentZoomLevel() {
        return 0;
    }

    @Override
    public int getMaxZoomLevel() {
        return 0;
    }

    @Override
    public void setZoomLevel(int level) {

    }

    @Override
    public void focusOnRect(Rect rect, Camera.AutoFocusCallback autoFocusCallback) {

    }

    @Override
    public void onlyFocusOnRect(int position, int count, Rect rect, boolean isSmallFocusAreaDemo, Camera.AutoFocusCallback autoFocusCallback) {

    }

    @Override
    public void onlyMeteringOnRect(int position, int count, Rect rect, boolean isSmallMeteringDemo) {

    }

    @Override
    public void focusOnTouch(double x, double y, int viewWidth, int viewHeight) {

    }

    @Override
    public synchronized void release() {
        released = true;
        if (cameraDataCallThread != null){
            // Clearing the field after destroying the thread makes the next startPreview build a
            // fresh thread.
            cameraDataCallThread.destroyThread();
            cameraDataCallThread = null;
        }
        iCameraDataCallback = null;
        if (camera != null) {
            // The pause mirrors the resume in startPreview; clearing the reference turns later
            // updates and starts into no-ops.
            camera.pause();
            camera = null;
        }
    }

    @Override
    public void setOnDotErrorListener(onCameraErrorListener listener) {

    }

    @Override
    public synchronized boolean updateOESTex(int oesTex) {
        // This method shares the lock with release, so the released check and camera.update run as
        // one step and cannot interleave with the teardown.
        if (released) {
            return false;
        }
        // An oesTex of -1 is rejected along with a missing camera; any other id goes to the engine
        // with a null second argument.
        if (camera == null || oesTex == -1) {
            return false;
        }
        return camera.update(oesTex, null);
    }

    @Override
    public void setEngineARCallback(IEngineARTexCallback engineARCallback) {
        // Only the next CameraDataCallThread picks this up; a thread that already exists keeps the
        // callback it was built with.
        iCameraDataCallback = engineARCallback;
    }
}
