/*
 * Click handler that opens the chat page for the value returned by getChatWith, with the source
 * tag "single_chat".
 */
package app.chat;

import android.content.Context;
import android.view.View;

import app.common2.AppUtilsKt;

import com.pelrotia.tietie.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SingleChatClickCallback extends Lambda<Unit> implements Function1<View, Unit> {
    public final ChatActivity activity;

    public SingleChatClickCallback(final ChatActivity chatActivity) {
        super(1);
        this.activity = chatActivity;
    }

    @Override
    public final Unit invoke(final View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The clicked view's context is used here, not the activity field, and the Kotlin checks
        // throw if the view or its context is null.
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        AppUtilsKt.openChatPage(context,
            this.activity.getChatWith(),
            "single_chat");
        return Unit.INSTANCE;
    }
}
