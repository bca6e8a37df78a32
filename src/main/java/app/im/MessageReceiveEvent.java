/*
 * Bus event wrapping one received BaseMessage, whose equality and hash delegate entirely to that
 * message.
 */
package app.im;

import app.im.message.BaseMessage;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class MessageReceiveEvent {
    public final BaseMessage message;

    /**
     * A null message fails the Intrinsics check with NullPointerException, so message is never
     * null afterwards and hashCode can call it directly.
     */
    public MessageReceiveEvent(BaseMessage baseMessage) {
        Intrinsics.checkNotNullParameter(baseMessage, "message");
        this.message = baseMessage;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageReceiveEvent)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, ((MessageReceiveEvent) obj).message);
    }

    public int hashCode() {
        return this.message.hashCode();
    }

    public String toString() {
        StringBuilder sb = StringUtils2.builder("MessageReceiveEvent(message=");
        sb.append(this.message);
        sb.append(')');
        return sb.toString();
    }
}
