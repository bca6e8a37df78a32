/*
 * UI operations the speech states call on the presenter's view: recording, duration ticks,
 * uploading and the result; uploadAudio reports success through its Boolean callback.
 */
package app.camera.speak;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SpeakController {

    void showRecording();

    void updateDuration(long seconds);

    void showUploading();

    void setCancelled(boolean cancelled);

    void setResultUi(boolean bottomReceived);

    void uploadAudio(File mp3, File pcm, final String fileId, final int duration, Function1<? super Boolean, Unit> uploadCallback);

}
