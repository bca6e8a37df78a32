package app.album;

import p.w.c.DefaultConstructorMarker;

/**
 * Base of the outcomes SearchFeedSuccess, SearchFeedFail and SearchFeedNetError.
 */
public abstract class SearchFeedResult {

    public SearchFeedResult(DefaultConstructorMarker marker) {
    }
}
