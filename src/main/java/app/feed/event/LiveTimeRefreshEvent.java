/*
 * Immutable holder of one time string with value equality, a hash taken from the string, and a
 * readable toString. Three constructors fix the string: the no-argument one uses an empty string,
 * the single-argument one stores the argument, and the mask form picks between the argument and
 * the empty default.
 */
package app.feed.event;

import java.util.Objects;

public final class LiveTimeRefreshEvent {
    public final String timeString;

    public LiveTimeRefreshEvent() {
        // Yields the same empty value as the mask constructor called with its lowest bit set.
        this.timeString = "";
    }

    // bit 1 of defaultsMask selects the default empty time string
    public LiveTimeRefreshEvent(String timeString, int defaultsMask) {
        String resolved;
        // Only the lowest bit is tested: (null, 1) yields "", while (null, 0) or (null, 2) keeps
        // the null argument.
        if ((defaultsMask & 1) != 0) {
            resolved = "";
        } else {
            resolved = timeString;
        }
        this.timeString = resolved;
    }

    public LiveTimeRefreshEvent(String timeString) {
        this.timeString = timeString;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LiveTimeRefreshEvent)) return false;
        LiveTimeRefreshEvent that = (LiveTimeRefreshEvent) other;

        // Objects.equals treats two null strings as equal.
        if (!Objects.equals(this.timeString, that.timeString)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return timeString.hashCode();
    }

    @Override
    public String toString() {
        return "LiveTimeRefreshEvent(timeString=" + timeString + ")";
    }
}
