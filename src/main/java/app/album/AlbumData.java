/*
 * Holds one feed list update posted to the album screen: the feed items, an optional search result
 * to act on, and whether the update is a refresh. The constructor takes a Kotlin default-argument
 * bit mask: bit 2 forces extraAction to null and bit 4 forces isRefresh to false. equals, hashCode
 * and toString cover all three fields.
 */
package app.album;

import app.feed.item.FeedSource;

import text.builder.StringBuilders;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AlbumData {
    public final List<FeedSource<?>> feedList;
    public SearchFeedResult extraAction;
    public boolean isRefresh;

    public AlbumData(List feedList, SearchFeedResult extraAction, boolean isRefresh, int mask) {
        // Example: mask 6 (2 | 4) gives a null action and isRefresh false whatever was passed,
        // while mask 2 keeps the isRefresh argument.
        SearchFeedResult action = (mask & 2) != 0 ? null : extraAction;
        boolean refresh = (mask & 4) != 0 ? false : isRefresh;
        Intrinsics.checkNotNullParameter(feedList, "feedList");
        this.feedList = feedList;
        this.extraAction = action;
        this.isRefresh = refresh;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlbumData)) {
            return false;
        }
        AlbumData albumData = (AlbumData) obj;
        return Intrinsics.areEqual(this.feedList, albumData.feedList) && Intrinsics.areEqual(this.extraAction, albumData.extraAction) && this.isRefresh == albumData.isRefresh;
    }

    @Override
    public int hashCode() {
        // The hash is (feedList hash * 31 + action hash, or 0 when null) * 31, plus 1 when
        // refreshing.
        int result = this.feedList.hashCode() * 31;
        SearchFeedResult searchFeedResult = this.extraAction;
        int combined = (result + (searchFeedResult == null ? 0 : searchFeedResult.hashCode())) * 31;
        boolean refresh = this.isRefresh;
        return combined + (refresh ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.startWith("AlbumData(feedList=");
        builder.append(this.feedList);
        builder.append(", extraAction=");
        builder.append(this.extraAction);
        builder.append(", isRefresh=");
        return StringBuilders.finishBoolean(builder, this.isRefresh, ')');
    }
}
