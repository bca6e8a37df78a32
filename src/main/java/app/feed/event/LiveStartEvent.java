/*
 * Immutable wrapper of one start flag, false by default, with value equality, a matching hash and
 * a readable toString.
 */
package app.feed.event;

public final class LiveStartEvent {
    public final boolean start;

    public LiveStartEvent() {
        this.start = false;
    }

    public LiveStartEvent(boolean start) {
        this.start = start;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LiveStartEvent)) return false;
        LiveStartEvent that = (LiveStartEvent) other;

        return this.start == that.start;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, so equal instances share a hash.
        return start ? 1 : 0;
    }

    @Override
    public String toString() {
        return "LiveStartEvent(start=" + start + ")";
    }
}
