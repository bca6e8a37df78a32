/*
 * One page of feed search results: a nullable list of PhotoModel and an int remain count,
 * compared, hashed and printed by both fields as in a Kotlin data class.
 */
package app.common.search;

import com.pelrotia.tietie.album.PhotoModel;

import java.util.List;

import c.c.a.a.a;

import kotlin.jvm.internal.Intrinsics;

public final class SearchFeedResponse {
    public List<PhotoModel> list;
    public int remain;

    /**
     * The no-argument form gives a null list and remain 0.
     */
    public SearchFeedResponse() {
        this(null, 0);
    }

    public SearchFeedResponse(List<PhotoModel> list, int remain) {
        this.list = list;
        this.remain = remain;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchFeedResponse)) {
            return false;
        }
        SearchFeedResponse searchFeedResponse = (SearchFeedResponse) other;
        return Intrinsics.areEqual(this.list, searchFeedResponse.list) && this.remain == searchFeedResponse.remain;
    }

    /**
     * A null list hashes as 0, so the result is 31 times the list hash plus remain; a null list
     * with remain 5 gives 5.
     */
    @Override
    public int hashCode() {
        List<PhotoModel> list2 = this.list;
        int i = 0;
        if (list2 != null) {
            i = list2.hashCode();
        }
        return Integer.hashCode(this.remain) + (i * 31);
    }

    @Override
    public String toString() {
        StringBuilder P = a.P("SearchFeedResponse(list=");
        P.append(this.list);
        P.append(", remain=");
        return a.z(P, this.remain, ')');
    }
}
