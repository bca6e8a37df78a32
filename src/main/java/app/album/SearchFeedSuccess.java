/*
 * SearchFeedResult variant that pairs dstFeedId with an int dstPos. Both fields take part in
 * equals, hashCode and toString, and the id must be non-null.
 */
package app.album;

import text.builder.StringBuilders;
import kotlin.jvm.internal.Intrinsics;

public final class SearchFeedSuccess extends SearchFeedResult {
    
    public final String dstFeedId;
    public final int dstPos;

    public SearchFeedSuccess(String dstFeedId, int dstPos) {
        super(null);
        Intrinsics.checkNotNullParameter(dstFeedId, "dstFeedId");
        this.dstFeedId = dstFeedId;
        this.dstPos = dstPos;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchFeedSuccess)) {
            return false;
        }
        SearchFeedSuccess searchFeedSuccess = (SearchFeedSuccess) obj;
        return Intrinsics.areEqual(this.dstFeedId, searchFeedSuccess.dstFeedId) && this.dstPos == searchFeedSuccess.dstPos;
    }

    @Override
    public int hashCode() {
        // Example: with dstPos 5, the hash is 31 times the id hash plus 5, so two results with the
        // same id but different positions usually hash apart.
        return Integer.hashCode(this.dstPos) + (this.dstFeedId.hashCode() * 31);
    }

    @Override
    public java.lang.String toString() {
        StringBuilder builder = StringBuilders.startWith("SearchFeedSuccess(dstFeedId=");
        builder.append(this.dstFeedId);
        builder.append(", dstPos=");
        return StringBuilders.finishInt(builder, this.dstPos, ')');
    }
}
