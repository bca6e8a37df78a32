/*
 * Receives camera close, reset and load events and text messages.
 */
package app.camera.action;

public interface CameraEventListener {

    void onClose();
    void onReset();
    void onLoad();
    void onMessage(String message);

}
