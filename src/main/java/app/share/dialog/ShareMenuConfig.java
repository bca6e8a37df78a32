/*
 * Defines the fixed share-menu entries as static singletons. Action entries wrap a view built from
 * a local drawable, together with ShareData carrying the tag that ShareDialogActionHandler routes
 * on. Channel entries are bare views whose icon comes from a remote image URL and which carry no
 * ShareData.
 */
package app.share.dialog;

import app.feed.share.ShareChannel;
import app.feed.share.ShareData;
import app.feed.share.ShareType;
import app.feed.share.ShareView;
import app.feed.share.ShareWrapper;

import com.pelrotia.tietie.R;

public final class ShareMenuConfig {
    public static final ShareWrapper deleteItem;
    public static final ShareView douyinShareItem;
    public static final ShareView emojiShareItem;
    public static final ShareMenuConfig INSTANCE = new ShareMenuConfig();
    /**
     * Every action entry uses ShareChannel.NONE and ShareType.NONE and differs only by its tag. So
     * the tag alone identifies the action when it is tapped, and album is one of the tags passed
     * on to the share callback.
     */
    public static final ShareWrapper saveToAlbumItem = new ShareWrapper(new ShareView(null, "保存到相册", R.drawable.ic_save_to_album, 1), new ShareData(ShareChannel.NONE, ShareType.NONE, null, null, null, null, "album", null, 764));
    public static final ShareWrapper visibleItem = new ShareWrapper(new ShareView(null, "谁可以看", R.drawable.ic_feed_visible, 1), new ShareData(ShareChannel.NONE, ShareType.NONE, null, null, null, null, "visible", null, 764));
    /**
     * The more tag is routed to the report menu, not to the share callback.
     */
    public static final ShareWrapper moreItem = new ShareWrapper(new ShareView(null, "更多", R.drawable.ic_share_more, 1), new ShareData(ShareChannel.NONE, ShareType.NONE, null, null, null, null, "more", null, 764));
    public static final ShareWrapper reportItem = new ShareWrapper(new ShareView(null, "举报", R.drawable.ic_share_report, 1), new ShareData(ShareChannel.NONE, ShareType.NONE, null, null, null, null, "report", null, 764));
    /**
     * Channel entries pass a remote icon URL with a drawable id of 0, the reverse of action
     * entries, which pass a null URL and a drawable.
     */
    public static final ShareView wechatShareItem = new ShareView("https://cdn.example/s1/u/ehbehgfg/share_wechat.png", "微信", 0, 4);
    public static final ShareView wechatMomentsItem = new ShareView("https://cdn.example/s1/u/ehbehgfg/share_friend_circle.png", "朋友圈", 0, 4);
    public static final ShareView qqShareItem = new ShareView("https://cdn.example/s1/u/ehbehgfg/share_qq.png", "QQ", 0, 4);
    public static final ShareView qqZoneShareItem = new ShareView("https://cdn.example/s1/u/ehbehgfg/share_qq_zone.png", "QQ空间", 0, 4);
    public static final ShareView quickShareItem = new ShareView("https://cdn.example/s1/u/ehbehgfg/share_fast_show.png", "快手", 0, 4);
    public static final ShareView weiboShareItem = new ShareView("https://cdn.example/s1/u/ehbehgfg/share_sina_weibo.png", "微博", 0, 4);

    static {
        // These three fields are assigned in the static block, which runs after the field
        // initializers above during class initialization.
        douyinShareItem = new ShareView("https://cdn.example/s1/u/ehbehgfg/share_tiktok.png", "抖音", 0, 4);
        emojiShareItem = new ShareView("https://cdn.example/s1/u/bcajcjihj/1667202072931-gif_share.png", "分享表情包", 0, 4);
        // The delete tag is the one the handler turns into the owner menu.
        deleteItem = new ShareWrapper(new ShareView(null, "删除", R.drawable.ic_share_delete, 1), new ShareData(ShareChannel.NONE, ShareType.NONE, null, null, null, null, "delete", null, 764));
    }
}
