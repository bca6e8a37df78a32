/*
 * Replaces the controller's camera with an EngineARCamera fed by the manager's process interface
 * and configures it with camera index 0. It then enables vertical flip, sets the render stage,
 * starts a preview with no target and sizes the render input from the camera's texture.
 */
package app.media;

import app.audio.output.CameraController;

import com.talvetra.components.interfaces.IProcessInterface;
import com.talvetra.moment.camera.EngineARCamera;
import com.talvetra.moment.camera.ICamera;
import com.talvetra.moment.camera.config.Size;

/**
 * Sets up an EngineARCamera for the process interface and starts the preview.
 */
public class CameraSetupRunnable implements Runnable {
    public final MediaCameraManager impl;
    public CameraSetupRunnable(final MediaCameraManager wm){
        this.impl = wm;
    }
    @Override
    public void run() {
        final CameraController controller = impl.cameraController;
            if(controller != null){
                IProcessInterface processInterface = impl.processInterface;
                if(processInterface != null){
                    // Locking the controller keeps releasing the old camera and installing the new
                    // one together for any code that also synchronizes on it.
                    synchronized (controller) {
                        if(controller.camera != null)
                            controller.releaseCamera();
                        controller.camera = new EngineARCamera(processInterface);
                    }
                }
                // Configuration still runs when there is no process interface, using whatever
                // camera the controller already holds.
                impl.cameraController.configure(0,impl.mrConfig);
                impl.renderHandler.renderOptions.flipVertical = true;
                impl.renderHandler.setStage(21);
                boolean success = impl.cameraController.startPreview(null);
                ICamera camera = impl.cameraController.getCamera();
                if(success && camera != null){
                    //init yuv input size
                    Size size = camera.getTextureSize();
                    // Texture width and height are swapped, so a 1280x720 texture gives a 720x1280
                    // render input size.
                    if(size != null)
                        impl.renderHandler.setInputSize(new Size(size.getHeight(),size.getWidth()));
                }
            }

    }
}
