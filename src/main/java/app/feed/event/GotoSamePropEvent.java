/*
 * Wraps a string-to-string parameter map with value semantics: equality uses Map.equals, the hash
 * delegates to the map, and toString prints its entries.
 */
package app.feed.event;

import java.util.Map;
import java.util.Objects;

public final class GotoSamePropEvent {
    public final Map<String,String> params;

    /**
     * The map reference is stored as given, so later changes to that map show through this event
     * and change its equality and hash.
     */
    public GotoSamePropEvent(Map<String,String> params) {
        this.params = params;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GotoSamePropEvent)) return false;
        GotoSamePropEvent that = (GotoSamePropEvent) other;

        if (!Objects.equals(this.params, that.params)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return params.hashCode();
    }

    @Override
    public String toString() {
        return "GotoSamePropEvent(params=" + params + ")";
    }
}
