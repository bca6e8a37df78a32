/*
 * Click handler on a failed-message view that resends the message the view holds. It converts the
 * app message to the IM client's message type, sends it through the shared client instance, and
 * routes the send result to MessageSender together with the original message.
 */
package app.messagefail;

import android.view.View;

import app.im.MessageSender;
import app.im.message.BaseMessage;
import app.im.message.MessageConverter;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.pelrotia.tietie.chat.view.MessageFailView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResendMessageClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final MessageFailView this$0;

    public ResendMessageClick(MessageFailView $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        final BaseMessage msg = this.this$0.getMessage();
        // When no message is attached to the view, the click does nothing.
        if (msg != null) {
            Intrinsics.checkNotNullParameter(msg, "message");
            PhotonIMMessage photonMessage = MessageConverter.toPhotonMessage(msg);
            // The callback captures the app-side message, not the converted one. The result code,
            // error text and timestamp are therefore reported against the message the view holds.
            PhotonIMClient.getInstance().sendMessage(photonMessage,
                    (code, errorMsg, timestamp) -> MessageSender.onSendMessageResult(msg, code, errorMsg, timestamp));
        }
        return Unit.INSTANCE;
    }
}
