/*
 * SearchFeedResult variant with the same shape as SearchFeedFail: a single non-null dstFeedId
 * decides equals, hashCode and toString. Because equals checks its own class, a SearchFeedNetError
 * never equals a SearchFeedFail with the same id.
 */
package app.album;

import text.builder.StringBuilders;
import kotlin.jvm.internal.Intrinsics;

public final class SearchFeedNetError extends SearchFeedResult {
    
    public final String dstFeedId;

    public SearchFeedNetError(String dstFeedId) {
        super(null);
        Intrinsics.checkNotNullParameter(dstFeedId, "dstFeedId");
        this.dstFeedId = dstFeedId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchFeedNetError)) {
            return false;
        }
        return Intrinsics.areEqual(this.dstFeedId, ((SearchFeedNetError) obj).dstFeedId);
    }

    @Override
    public int hashCode() {
        return this.dstFeedId.hashCode();
    }

    @Override
    public java.lang.String toString() {
        return StringBuilders.finishString(StringBuilders.startWith("SearchFeedNetError(dstFeedId="), this.dstFeedId, ')');
    }
}
