/*
 * Kind of content a ShareData carries, held in its shareType field and compared in equals.
 */
package app.feed.share;

public enum ShareType {
    IMG,
    VIDEO,
    WEB,
    TEXT,
    MINI_PROGRAM,
    GIF,
    NONE,
    FEED
}
