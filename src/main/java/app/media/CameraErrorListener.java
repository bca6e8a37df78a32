/*
 * Relays camera errors from the MCamera2 error hook to the owning manager as -303 plus the
 * camera's code, and logs the message; unlike CameraErrorCallback, it leaves cameraFailed
 * untouched.
 */
package app.media;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.camera.MCamera2;

public class CameraErrorListener implements MCamera2.OnCameraErrorHappend{

    public final MediaCameraManager owner;
    public CameraErrorListener(final MediaCameraManager impl){
        this.owner = impl;
    }

    @Override
    public void onCameraError(int code, String msg) {

        owner.reportError(-303,code);
        MDLog.e("media","[" + code +"]" + msg);
    }
}
