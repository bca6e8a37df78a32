package app.camera.prop.special;

/**
 * Posted on EventBus when the IM server sends the matching command (ImMessageReceiver).
 */
public final class PetStatusChangeEvent {
}
