/*
 * Share destinations; ShareHandlers maps each one except NONE to a handler.
 */
package app.feed.share;

public enum ShareChannel {
    GROUP_CHAT,
    WX,
    WX_CIRCLE,
    QQ,
    QQ_ZONE,
    DY,
    KS,
    WEIBO,
    DOWNLOAD,
    NONE
}
