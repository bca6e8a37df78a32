/*
 * Click handler that starts SendPicActivity for the user id held by the activity's view model.
 */
package app.chat;

import android.view.View;

import app.util2.CommonKt;

import com.pelrotia.tietie.chat.ChatActivity;
import com.pelrotia.tietie.chat.sendpic.SendPicActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenSendPicCallback extends Lambda<Unit> implements Function1<View, Unit> {
    public final ChatActivity activity;

    public OpenSendPicCallback(final ChatActivity chatActivity) {
        super(1);
        this.activity = chatActivity;
    }

    @Override
    public final Unit invoke(final View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        ChatViewModel chatViewModel = this.activity.viewModel;
        // With no view model the id stays null and is passed through CommonKt.stringOrDefault, and
        // the picture screen is still started.
        String userId = null;
        if (chatViewModel != null) {
            userId = chatViewModel.userId;
        }
        SendPicActivity.Companion.start(this.activity, CommonKt.stringOrDefault(userId, null, 1), 1);
        return Unit.INSTANCE;
    }
}
