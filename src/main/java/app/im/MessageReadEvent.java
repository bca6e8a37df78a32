/*
 * Immutable event naming a conversation by chatWith and chatType, together with a list of strings,
 * with value equality over all three fields.
 */
package app.im;

import app.text.StringUtils2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MessageReadEvent {
    public final String chatWith;
    public final int chatType;
    public final List<String> list;

    /**
     * Intrinsics throws NullPointerException for a null chatWith or list. The list is kept by
     * reference, so later changes to the caller's list change this event's equals and hashCode.
     */
    public MessageReadEvent(String chatWith, int chatType, List<String> list) {
        Intrinsics.checkNotNullParameter(chatWith, "chatWith");
        Intrinsics.checkNotNullParameter(list, "list");
        this.chatWith = chatWith;
        this.chatType = chatType;
        this.list = list;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageReadEvent)) {
            return false;
        }
        MessageReadEvent messageReadEvent = (MessageReadEvent) obj;
        if (!Intrinsics.areEqual(this.chatWith, messageReadEvent.chatWith)) {
            return false;
        }
        if (this.chatType != messageReadEvent.chatType) {
            return false;
        }
        return Intrinsics.areEqual(this.list, messageReadEvent.list);
    }

    public int hashCode() {
        // Folds chatWith's hash and chatType through StringUtils2.hashStep and adds the list hash
        // last, covering the same fields that equals compares.
        return this.list.hashCode() + ((StringUtils2.hashStep(this.chatType, this.chatWith.hashCode() * 31, 31)));
    }

    public String toString() {
        StringBuilder sb = StringUtils2.builder("MessageReadEvent(chatWith=");
        sb.append(this.chatWith);
        sb.append(", chatType=");
        sb.append(this.chatType);
        sb.append(", list=");
        return StringUtils2.finishWithList(sb, this.list, ')');
    }
}
