/*
 * Where the guide was opened from; TtqGuideHelper reports FEED as "feed" and any other entry as
 * "banner".
 */
package app.guide2;

public enum GuideEntry {
	FEED,
	TOP,

}
