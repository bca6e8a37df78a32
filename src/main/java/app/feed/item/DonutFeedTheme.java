/*
 * Feed item for theme 6, whose source parses as DonutFeedSource.
 */
package app.feed.item;

import com.pelrotia.tietie.album.theme.source.DonutFeedSource;

public final class DonutFeedTheme extends FeedSource<DonutFeedSource> {
    public DonutFeedTheme() {
        super(6, null);
    }
}
