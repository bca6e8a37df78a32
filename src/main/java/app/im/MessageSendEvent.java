/*
 * Immutable outcome of one send attempt: the conversation, the message's local id, a success flag,
 * a result code and the result text. MessageSender builds one per send callback and posts it on
 * the EventBus.
 */
package app.im;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class MessageSendEvent {
    public final String chatWith;
    public final int chatType;
    public final int code;
    public final String id;
    public final String resultMessage;
    public final boolean sendSuccess;

    /**
     * Parameter order differs from field order, with code coming after sendSuccess here. chatWith,
     * id and resultMessage must be non-null, or Intrinsics throws NullPointerException.
     */
    public MessageSendEvent(String chatWith, int chatType, String id, boolean sendSuccess, int code,
            String resultMessage) {
        Intrinsics.checkNotNullParameter(chatWith, "chatWith");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        this.chatWith = chatWith;
        this.chatType = chatType;
        this.id = id;
        this.sendSuccess = sendSuccess;
        this.code = code;
        this.resultMessage = resultMessage;
    }

    /**
     * All six fields must match, and the first mismatch returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageSendEvent)) {
            return false;
        }
        MessageSendEvent messageSendEvent = (MessageSendEvent) obj;
        if (!Intrinsics.areEqual(this.chatWith, messageSendEvent.chatWith)) {
            return false;
        }
        if (this.chatType != messageSendEvent.chatType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, messageSendEvent.id)) {
            return false;
        }
        if (this.sendSuccess != messageSendEvent.sendSuccess) {
            return false;
        }
        if (this.code != messageSendEvent.code) {
            return false;
        }
        return Intrinsics.areEqual(this.resultMessage, messageSendEvent.resultMessage);
    }

    /**
     * Hashes the fields in the same order equals checks them (chatWith, chatType, id, sendSuccess,
     * code, resultMessage), so equal events hash alike.
     */
    public int hashCode() {
        int hash = StringUtils2.hashStepString(this.id,
                StringUtils2.hashStep(this.chatType, this.chatWith.hashCode() * 31, 31), 31);
        // The boolean adds 1 or 0 to the running hash before it is multiplied by 31 and combined
        // with code, and resultMessage's hash is added last.
        int success = this.sendSuccess ? 1 : 0;
        return this.resultMessage.hashCode() + ((StringUtils2.hashStep(this.code, (hash + success) * 31, 31)));
    }

    public String toString() {
        StringBuilder sb = StringUtils2.builder("MessageSendEvent(chatWith=");
        sb.append(this.chatWith);
        sb.append(", chatType=");
        sb.append(this.chatType);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", sendSuccess=");
        sb.append(this.sendSuccess);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", resultMessage=");
        return StringUtils2.finishWithString(sb, this.resultMessage, ')');
    }
}
