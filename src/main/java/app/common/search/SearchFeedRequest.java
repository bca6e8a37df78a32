/*
 * Value object holding the parameters of a feed search: whether the call loads a further page, a
 * decorator string and a string of friend ids. It follows the Kotlin data-class pattern: a bitmask
 * constructor fills in defaults, and equals, hashCode and toString all use the same three fields.
 */
package app.common.search;

import c.c.a.a.a;

import kotlin.jvm.internal.Intrinsics;

public final class SearchFeedRequest {
    public String decorator;
    public String friendIds;
    public boolean isLoadMore;

    public SearchFeedRequest() {
        this(false, null, null, 7);
    }

    /**
     * Each set bit in defaults replaces one argument before the not-null checks run: 1 clears
     * isLoadMore, 2 sets decorator to "" and 4 sets friendIds to "". The no-arg constructor passes
     * 7, which gives (false, "", ""). With defaults 0, a null decorator or friendIds fails the
     * check.
     */
    public SearchFeedRequest(boolean isLoadMore, String decorator, String friendIds, int defaults) {
        if ((defaults & 1) != 0) {
            isLoadMore = false;
        }
        // The friendIds argument is used unless bit 4 is set, which forces it to "".
        String ids = friendIds;
        if ((defaults & 2) != 0) {
            decorator = "";
        }
        if ((defaults & 4) != 0) {
            ids = "";
        }
        Intrinsics.checkNotNullParameter(decorator, "decorator");
        Intrinsics.checkNotNullParameter(ids, "friendIds");
        this.isLoadMore = isLoadMore;
        this.decorator = decorator;
        this.friendIds = ids;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchFeedRequest)) {
            return false;
        }
        SearchFeedRequest searchFeedRequest = (SearchFeedRequest) other;
        return this.isLoadMore == searchFeedRequest.isLoadMore && Intrinsics.areEqual(this.decorator, searchFeedRequest.decorator) && Intrinsics.areEqual(this.friendIds, searchFeedRequest.friendIds);
    }

    /**
     * Uses the same three fields as equals, so equal requests hash alike; isLoadMore enters as 1
     * or 0 scaled by 31, and the friendIds hash is added last.
     */
    @Override
    public int hashCode() {
        int i = this.isLoadMore ? 1 : 0;
        return this.friendIds.hashCode() + a.x0(this.decorator, i * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder P = a.P("SearchFeedRequest(isLoadMore=");
        P.append(this.isLoadMore);
        P.append(", decorator=");
        P.append(this.decorator);
        P.append(", friendIds=");
        return a.F(P, this.friendIds, ')');
    }
}
