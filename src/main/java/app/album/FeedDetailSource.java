/*
 * Lists where a feed detail screen is opened from, each with the string that AlbumViewModel.source
 * holds and compares against.
 */
package app.album;

public enum FeedDetailSource {
    ALBUM("albumFeedDetail"),
    PERSONAL("profileFeedDetail"),
    WIDGET_GUIDE("guide_scene"),
    SINGLE("singleFeedDetail"),
    SCHOOL("school");
    
    public final String source;

    FeedDetailSource(String source) {
        this.source = source;
    }

    public final String getSource() {
        return this.source;
    }
}
