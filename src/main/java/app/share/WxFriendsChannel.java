/*
 * Names one share channel through a ShareChannelType subclass with no members.
 */
package app.share;

public final class WxFriendsChannel extends ShareChannelType {
}
