/*
 * Static registry from each ShareChannel to its ShareHandler, filled once when the class
 * initialises. The LinkedHashMap keeps entries in the order they were put, and instance is null,
 * so callers reach handlers through the static map.
 */
package app.feed.share;

import app.share.action.DouyinShareHandler;
import app.share.action.FeedShareHandler;
import app.share.action.ImageShareAction;
import app.share.action.KuaishouShareHandler;
import app.share.action.NoOpShareHandler;
import app.share.action.QqShareHandler;
import app.share.action.QqZoneShareHandler;
import app.share.action.WxCircleShareHandler;
import app.share.action.WxShareAction;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ShareHandlers {
    public static final Map<ShareChannel, ShareHandler> handlers;
    public static final ShareHandlers instance = null;

    static {
        // NONE gets no entry, so looking it up returns null, and a caller must handle that before
        // calling share.
        Map<ShareChannel, ShareHandler> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(ShareChannel.GROUP_CHAT, new FeedShareHandler());
        linkedHashMap.put(ShareChannel.WX, new WxShareAction());
        linkedHashMap.put(ShareChannel.WX_CIRCLE, new WxCircleShareHandler());
        linkedHashMap.put(ShareChannel.QQ, new QqShareHandler());
        linkedHashMap.put(ShareChannel.QQ_ZONE, new QqZoneShareHandler());
        linkedHashMap.put(ShareChannel.DY, new DouyinShareHandler());
        linkedHashMap.put(ShareChannel.KS, new KuaishouShareHandler());
        linkedHashMap.put(ShareChannel.WEIBO, new ImageShareAction());
        linkedHashMap.put(ShareChannel.DOWNLOAD, new NoOpShareHandler());
        handlers = linkedHashMap;
    }
}
