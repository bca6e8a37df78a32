/*
 * Wraps one image message as an immutable event value. Equality, hash and text form all come from
 * that message alone, so two events that carry equal messages compare equal.
 */
package app.chat.sendpic;

import app.im.message.ImageMessage;
import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class SendPicEvent {

    public final ImageMessage message;

    public SendPicEvent(ImageMessage msg) {
        // A null message is rejected here, which lets hashCode call message.hashCode with no null
        // check.
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.message = msg;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SendPicEvent)) {
            return false;
        }

        SendPicEvent sendPicEvent = (SendPicEvent) obj;
        if (!Intrinsics.areEqual(this.message, sendPicEvent.message)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils2.builder("SendPicEvent(msg=").append(this.message).append(')').toString();
    }
}
