/*
 * Photo feed item registered under theme 4 in FeedSource's registry.
 */
package app.feed.item;

public final class PhotoThemeSource extends PhotoFeedSource {
    public PhotoThemeSource() {
        super(4);
    }
}
