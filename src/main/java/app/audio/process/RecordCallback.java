/*
 * Receives int progress updates, added segments as ListenerBase objects, and cancellation through
 * three callbacks.
 */
package app.audio.process;

public interface RecordCallback {
    void onProgress(int i);

    void onSegmentAdded(ListenerBase listenerBase);

    void onCancel();

}
