/*
 * Kind of source for a ShareImg, held in its mediaType field and compared by its equals.
 */
package app.feed.share;

public enum MediaType2 {
    LOCAl,
    NET,
    BITMAP;
}
