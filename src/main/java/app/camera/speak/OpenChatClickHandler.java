package app.camera.speak;

import com.pelrotia.tietie.camera.speak.SpeakerActivity;
import com.pelrotia.tietie.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenChatClickHandler extends Lambda implements Function1 {

    public final SpeakerActivity activity;

    public OpenChatClickHandler(SpeakerActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Does nothing without a userId. Otherwise it opens the chat with source "audio" and closes
     * the drag layout.
     */
    @Override
    public Object invoke(Object o) {
        String userId = activity.userId;
        if (userId != null) {
            ChatActivity.Companion.launchDefaults(ChatActivity.companion, activity, userId, "audio", null, 8);
            activity.closeDragLayout();
        }
        return Unit.a;
    }
}
