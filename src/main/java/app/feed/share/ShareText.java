/*
 * Empty type used for the shareText field of ShareData, which always starts null.
 */
package app.feed.share;

public final class ShareText {
}
