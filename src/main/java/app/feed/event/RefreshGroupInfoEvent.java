/*
 * Immutable holder of one chatWith string, with value equality, a hash taken from that string, and
 * a readable toString.
 */
package app.feed.event;

import java.util.Objects;

public final class RefreshGroupInfoEvent {
    public final String chatWith;

    public RefreshGroupInfoEvent(String chatWith) {
        this.chatWith = chatWith;
    }

        @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RefreshGroupInfoEvent)) return false;
        RefreshGroupInfoEvent that = (RefreshGroupInfoEvent) other;

        // Objects.equals treats two null chatWith values as equal and otherwise defers to
        // String.equals.
        if (!Objects.equals(this.chatWith, that.chatWith)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return chatWith.hashCode();
    }

    @Override
    public String toString() {
        return "RefreshGroupInfoEvent(chatWith=" + chatWith + ")";
    }
}
