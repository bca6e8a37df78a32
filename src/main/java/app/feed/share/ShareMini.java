/*
 * Empty type used for the shareMini field of ShareData, which always starts null.
 */
package app.feed.share;

public final class ShareMini {
}
