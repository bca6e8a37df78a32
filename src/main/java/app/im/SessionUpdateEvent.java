/*
 * Immutable bus event signalling that a session changed, identified by an event code, chatType and
 * chatWith, with value equality over all three.
 */
package app.im;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class SessionUpdateEvent {
    public final int chatType;
    public final String chatWith;
    public final int event;

    /**
     * chatWith must be non-null or Intrinsics throws NullPointerException, which is why
     * ImCallbacks substitutes an empty string.
     */
    public SessionUpdateEvent(int event, int chatType, String chatWith) {
        Intrinsics.checkNotNullParameter(chatWith, "chatWith");
        this.event = event;
        this.chatType = chatType;
        this.chatWith = chatWith;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionUpdateEvent)) {
            return false;
        }
        SessionUpdateEvent sessionUpdateEvent = (SessionUpdateEvent) obj;
        if (this.event != sessionUpdateEvent.event) {
            return false;
        }
        if (this.chatType != sessionUpdateEvent.chatType) {
            return false;
        }
        return Intrinsics.areEqual(this.chatWith, sessionUpdateEvent.chatWith);
    }

    public int hashCode() {
        // Combines event, then chatType, then chatWith, the same fields equals checks, so equal
        // events produce the same hash.
        return this.chatWith.hashCode() + ((StringUtils2.hashStep(this.chatType, Integer.hashCode(this.event) * 31, 31)));
    }

    public String toString() {
        StringBuilder sb = StringUtils2.builder("SessionUpdateEvent(event=");
        sb.append(this.event);
        sb.append(", chatType=");
        sb.append(this.chatType);
        sb.append(", chatWith=");
        return StringUtils2.finishWithString(sb, this.chatWith, ')');
    }
}
