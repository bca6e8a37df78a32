/*
 * Carries out a camera reset requested through the manager's event handler. The message carries
 * the new target size and a completion listener. It writes the size into the camera parameters and
 * capture config, resets and restarts the current camera, then reconfigures the render handler. It
 * also notifies the size listener, refreshes the planar size and the process interface's image
 * info, and starts the preview on the manager's target. On success, pending tasks are cleared and
 * the listener is stored on the manager; on failure, error -303 is reported.
 */
package app.media;

import android.os.Message;

import app.audio.output.CameraController;
import app.audio.process.OnCompleteListener;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.camera.ICamera;
import com.talvetra.moment.camera.config.Size;

/**
 * Resets the camera to a new target size and restarts the preview.
 */
public class ResetCameraRunnable implements Runnable {

    public final MediaCameraManager.CameraEventHandler mOwner;
    public final Message msg;

    public ResetCameraRunnable(final MediaCameraManager.CameraEventHandler owner, Message message) {
        this.mOwner = owner;
        this.msg = message;
    }

    @Override
    public void run() {
        // The message object must be an Object array of at least two elements, a Size at index 0
        // and an OnCompleteListener at index 1; a null array or a null size ends the task
        // silently.
        Object[] data = (Object[]) msg.obj;
        if (data == null || data[0] == null) {
            return;
        }
        MediaCameraManager impl = this.mOwner.manager;
        Size resolution = (Size) data[0];
        OnCompleteListener listener = (OnCompleteListener) data[1];
        // Without a controller the reset cannot run, so only an error is reported and the
        // completion listener is never stored.
        if(impl.cameraController == null){
            impl.reportError(-303,0);
        }else{
            int targetWidth = resolution.getWidth();
            int targetHeight = resolution.getHeight();
            MDLog.d("media","targetWidth = " + targetWidth + " targetHeight = " + targetHeight);
            long begin = System.currentTimeMillis();
            // The target size goes into both the parameters and the capture config before the
            // reset, because the camera is reset from that config.
            impl.cameraParams.previewVideoWidth = targetWidth;
            impl.cameraParams.previewVideoHeight = targetHeight;
            impl.mrConfig.setTargetVideoSize(resolution);
            //reset
            CameraController controller = impl.cameraController;
            MDLog.i("Camera", "CameraMediaSourceManager resetCamera !!!");
            ICamera activeCamera = controller.camera;
            if(activeCamera != null){
                activeCamera.resetCamera(impl.cameraIndex,impl.mrConfig);
                controller.camera.startPreview(controller.previewSurface);
            }
            MDLog.d("media","Reset camera cost time " + (System.currentTimeMillis() - begin) + " ms");
            long begin2 = System.currentTimeMillis();
            //configure render
            impl.previewWidth = impl.cameraParams.previewVideoWidth;
            impl.previewHeight = impl.cameraParams.previewVideoHeight;
            impl.updateRenderSize();
            impl.renderHandler.setDisplaySize(impl.displayRotation,new Size(impl.cameraParams.visualWidth,impl.cameraParams.visualHeight));
            impl.renderHandler.setInputSize(new Size(impl.cameraParams.getYUVRenderWidth(),impl.cameraParams.getYUVRenderHeight()));
            impl.renderHandler.setRotation(impl.getOrientation());
            ICamera camera = impl.cameraController.getCamera();
            if(camera != null){
                impl.renderHandler.setParam(7,camera.getCameraRotation());
                impl.renderHandler.setParam(6,camera.isFront() ? 1 : 0);
            }
            if(impl.sizeListener != null){
                impl.sizeListener.onSizeChanged(impl.outputWidth,impl.outputHeight);
            }
            impl.planarSize = impl.cameraParams.getPlanerSize();
            // The third value is the camera's own rotation when videoRotation is 0, and otherwise
            // 270 minus videoRotation, so a videoRotation of 90 gives 180.
            if(impl.processInterface != null
                    && impl.cameraController.getCamera() != null)
                impl.processInterface.updateImageInfo(impl.cameraParams.previewVideoWidth,
                        impl.cameraParams.previewVideoHeight, impl.cameraParams.videoRotation == 0 ?impl.cameraController.getCamera().getCameraRotation() :
                                (270-impl.cameraParams.videoRotation),
                        impl.cameraController.getCamera().getCameraRotation(),impl.cameraController.getCamera().isFront(),
                        17);
            //start preview
            boolean success = impl.cameraController.startPreview(impl.previewTarget);
            if(!success){
                impl.reportError(-303,0);
            }else{
                MDLog.d("media","StartPreview  camera cost " + (System.currentTimeMillis() - begin2) + " ms");
                if(impl.renderHandler != null) {
                    impl.pendingTasks.clear();
                }
                impl.completeListener = listener;
            }
        }
    }
}
