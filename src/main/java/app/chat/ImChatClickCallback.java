/*
 * Click handler that calls ChatActivity.openPageSource with the source tag "imChat". The clicked
 * view is only checked for null, and the Kotlin check throws if it is null.
 */
package app.chat;

import android.view.View;

import com.pelrotia.tietie.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImChatClickCallback extends Lambda<Unit> implements Function1<View, Unit> {
    public final ChatActivity activity;

    public ImChatClickCallback(final ChatActivity chatActivity) {
        super(1);
        this.activity = chatActivity;
    }

    @Override
    public final Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        this.activity.openPageSource("imChat");
        return Unit.INSTANCE;
    }
}
