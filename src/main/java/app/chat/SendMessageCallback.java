/*
 * Callback that receives a list model and asks the activity's adapter to rebind that model's row,
 * so changes already made to the model show on screen. A null model throws from the Kotlin
 * parameter check.
 */
package app.chat;

import app.list.BaseModel;

import com.pelrotia.tietie.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendMessageCallback extends Lambda<Unit> implements Function1<BaseModel, Unit> {
    public final ChatActivity activity;

    public SendMessageCallback(final ChatActivity chatActivity) {
        super(1);
        this.activity = chatActivity;
    }

    @Override
    public final Unit invoke(final BaseModel baseModel) {
        Intrinsics.checkNotNullParameter(baseModel, "it");
        this.activity.adapter.notifyModelChanged(baseModel);
        return Unit.INSTANCE;
    }
}
