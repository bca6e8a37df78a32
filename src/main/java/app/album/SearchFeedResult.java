/*
 * Base type of the search results stored in AlbumData.extraAction.
 */
package app.album;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SearchFeedResult {

    public SearchFeedResult(DefaultConstructorMarker marker) {
    }
}
