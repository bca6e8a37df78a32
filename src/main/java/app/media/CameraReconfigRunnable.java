/*
 * Reapplies the manager's stored camera parameters to its controller and reconfigures the camera.
 * It then passes the resulting input size, rotation and camera facing to the render handler and
 * restarts the preview on the manager's preview target.
 */
package app.media;

import app.audio.output.CameraController;

import com.talvetra.moment.camera.ICamera;
import com.talvetra.moment.camera.config.Size;

public class CameraReconfigRunnable implements Runnable {
        public final MediaCameraManager impl;
        public CameraReconfigRunnable(final MediaCameraManager wm) {
            this.impl = wm;
        }

        @Override
        public void run() {
            CameraController cameraController = impl.cameraController;
            // With no controller or no parameters there is nothing to apply, so the task returns
            // without touching the render handler or preview.
            if(cameraController == null || impl.cameraParams == null){
                return;
            }
            cameraController.applyParams(impl.cameraParams);

            cameraController.configure(impl.cameraIndex,impl.mrConfig);

            impl.renderHandler.setInputSize(new Size(impl.cameraParams.getYUVRenderWidth(),impl.cameraParams.getYUVRenderHeight()));
            impl.renderHandler.setRotation(impl.getOrientation());
            ICamera camera = impl.cameraController.getCamera();
            if(camera != null) {
                impl.renderHandler.setParam(7, camera.getCameraRotation());
                impl.renderHandler.setParam(6, camera.isFront() ? 1 : 0);
            }
            //render flip
            impl.renderHandler.renderOptions.flipVertical = !impl.cameraParams.clipYuvToMatchPreviewSize;
            // The preview starts last, after the render handler has received the new input size,
            // rotation and flip.
            cameraController.startPreview(impl.previewTarget);
        }
    }
