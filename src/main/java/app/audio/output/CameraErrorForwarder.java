/*
 * Forwards each camera error code and message, unchanged, to the failure listener held by the
 * given CameraController.
 */
package app.audio.output;

import com.talvetra.moment.camera.ICamera;

public class CameraErrorForwarder implements ICamera.onCameraErrorListener {
    public final CameraController outerObj;

    public CameraErrorForwarder(final CameraController outer) {
        outerObj = outer;
    }

    @Override
    public void onFail(int errCode, String errMsgStr) {
        outerObj.failureListener.onFail(errCode, errMsgStr);
    }
}
