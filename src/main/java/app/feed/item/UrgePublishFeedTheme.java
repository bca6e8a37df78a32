/*
 * Feed item for theme 5, whose source parses as UrgePublishFeedSource.
 */
package app.feed.item;

import com.pelrotia.tietie.album.theme.source.UrgePublishFeedSource;

public final class UrgePublishFeedTheme extends FeedSource<UrgePublishFeedSource> {
    public UrgePublishFeedTheme() {
        super(5, null);
    }
}
