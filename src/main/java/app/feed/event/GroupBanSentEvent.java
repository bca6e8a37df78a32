/*
 * Immutable value holding a ban flag, a group id and an end time, with field-by-field equality, a
 * matching hash and a readable toString. Three constructors exist: a plain one that stores its
 * arguments, one whose bit mask swaps chosen arguments for defaults, and a no-argument one that
 * routes through the mask form with every default selected.
 */
package app.feed.event;

import java.util.Objects;

public final class GroupBanSentEvent {
    public final boolean isBanSend;
    public final String groupId;
    public final long endTime;

    // bits of defaultsMask select the default value of each parameter
    public GroupBanSentEvent(boolean isBanSend, String groupId, long endTime, int defaultsMask) {
        // Each set bit replaces one argument: 1 gives isBanSend false, 2 gives groupId "", 4 gives
        // endTime 0; for example, mask 6 keeps the passed flag but yields an empty groupId and
        // endTime 0.
        if ((defaultsMask & 1) != 0) {
            isBanSend = false;
        }
        if ((defaultsMask & 2) != 0) {
            groupId = "";
        }
        long resolvedEndTime = (defaultsMask & 4) != 0 ? 0L : endTime;
        this.isBanSend = isBanSend;
        this.groupId = groupId;
        this.endTime = resolvedEndTime;
    }

    public GroupBanSentEvent(
            boolean isBanSend,
    String groupId,
    long endTime
    ) {
        this.isBanSend = isBanSend;
        this.groupId = groupId;
        this.endTime = endTime;
    }

    public GroupBanSentEvent() {
        // Mask 7 sets all three bits, so the null and zero arguments are discarded and the
        // instance holds false, an empty groupId and endTime 0.
        this(false, null, 0L, 7);
    }

        @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GroupBanSentEvent)) return false;
        GroupBanSentEvent that = (GroupBanSentEvent) other;

        if (this.isBanSend != that.isBanSend) return false;
        if (!Objects.equals(this.groupId, that.groupId)) return false;
        if (this.endTime != that.endTime) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, in declaration order with the usual 31
        // multiplier, so equal instances share a hash.
        int result = isBanSend ? 1 : 0;
        result = 31 * result + groupId.hashCode();
        result = 31 * result + Long.hashCode(endTime);
        return result;
    }

    @Override
    public String toString() {
        return "GroupBanSentEvent(isBanSend=" + isBanSend + ", groupId=" + groupId + ", endTime=" + endTime + ")";
    }
}
