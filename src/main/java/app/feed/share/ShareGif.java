/*
 * Payload for sharing a GIF, identified only by its feed id. Equality, hashing and the string form
 * all depend on feedId alone, which must be non-null at construction, though the field can be
 * reassigned later.
 */
package app.feed.share;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class ShareGif {
    public String feedId;

    public ShareGif(String feedId) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        this.feedId = feedId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareGif)) {
            return false;
        }
        return Intrinsics.areEqual(this.feedId, ((ShareGif) other).feedId);
    }

    @Override
    public int hashCode() {
        return this.feedId.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder P = new StringBuilder("ShareGif(feedId=");
        return StringUtils2.appendAndBuild(P, this.feedId, ')');
    }
}
