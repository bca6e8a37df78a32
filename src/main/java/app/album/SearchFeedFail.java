/*
 * SearchFeedResult variant that carries only dstFeedId and can serve as the extraAction of an
 * AlbumData. The constructor rejects a null id, and equals, hashCode and toString depend on that
 * id alone.
 */
package app.album;

import text.builder.StringBuilders;
import kotlin.jvm.internal.Intrinsics;

public final class SearchFeedFail extends SearchFeedResult {
    
    public final String dstFeedId;

    public SearchFeedFail(String dstFeedId) {
        super(null);
        Intrinsics.checkNotNullParameter(dstFeedId, "dstFeedId");
        this.dstFeedId = dstFeedId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchFeedFail)) {
            return false;
        }
        return Intrinsics.areEqual(this.dstFeedId, ((SearchFeedFail) obj).dstFeedId);
    }

    @Override
    public int hashCode() {
        return this.dstFeedId.hashCode();
    }

    @Override
    public java.lang.String toString() {
        return StringBuilders.finishString(StringBuilders.startWith("SearchFeedFail(dstFeedId="), this.dstFeedId, ')');
    }
}
