/*
 * Kotlin one-argument click callback. When the activity has a user id, it opens the chat screen
 * with that id and the audio source tag, then closes the activity's drag layout; a null id does
 * nothing.
 */
package app.camera.speak;

import com.pelrotia.tietie.camera.speak.SpeakerActivity;
import com.pelrotia.tietie.chat.ChatActivity;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenChatClickHandler extends Lambda<Unit> implements Function1<View, Unit> {

    public final SpeakerActivity activity;

    public OpenChatClickHandler(SpeakerActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(View view) {
        String userId = activity.userId;
        if (userId != null) {
            ChatActivity.Companion.launch(activity, userId, "audio", "");
            activity.closeDragLayout();
        }
        return Unit.INSTANCE;
    }
}
