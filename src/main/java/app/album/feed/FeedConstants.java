/*
 * Holds one mutable static default for a feed's next-page value.
 */
package app.album.feed;

public class FeedConstants {
    public static String DEFAULT_NEXT_PAGE = "";
}
