/*
 * Final class with no fields or methods, so it holds no state and does nothing.
 */
package app.camera.action;

public final class CameraUtils2 {
}
