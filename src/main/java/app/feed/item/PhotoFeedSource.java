/*
 * Feed item whose source is a PhotoModel; subclasses supply the theme.
 */
package app.feed.item;

import com.pelrotia.tietie.album.PhotoModel;

public class PhotoFeedSource extends FeedSource<PhotoModel> {
    public PhotoFeedSource(Integer num) {
        super(num, null);
    }
}
