/*
 * Feed item for theme 2, with source parsed as ShareCodeFeedSource.
 */
package app.feed.item;

import app.album.item.source.ShareCodeFeedSource;

public final class ShareCodeFeedTheme extends FeedSource<ShareCodeFeedSource> {
    public ShareCodeFeedTheme() {
        super(2, null);
    }
}
