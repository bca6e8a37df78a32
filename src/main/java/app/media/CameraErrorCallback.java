/*
 * Relays errors from the legacy Android camera to the owning manager. Each error is reported as
 * -303 together with the camera's own error code, the manager's cameraFailed flag is set, and a
 * failure is logged.
 */
package app.media;

import android.hardware.Camera;

import com.galravan.mdlog.MDLog;

public class CameraErrorCallback implements Camera.ErrorCallback{

    public final MediaCameraManager owner;
    public CameraErrorCallback(final MediaCameraManager impl){
        this.owner = impl;
    }

    @Override
    public void onError(int error, Camera camera) {

        owner.reportError(-303,error);
        owner.cameraFailed = true;
        MDLog.e("media","The camera process failed !!! ");
    }
}
