/*
 * Maps share channel types to target app components and display names, hands shared files or share
 * codes to those apps, and logs share analytics events. showShareDialog gets a package and
 * activity from resolveComponent, then either sends the file at once through shareFileToApp or
 * shows a one-item dialog whose click goes through shareToPackage to launchApp. shareByChannel and
 * shareByCode pick a channel from a string or an integer and route it to WeChatShare,
 * QqShareHelper or the clipboard. isAppInstalled reads the package manager from
 * AppContextHolder.context, so that context must be set before any install check runs. The three
 * track methods build a parameter map, send it to EventTracker and drop any Throwable.
 */
package app.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.common.context.AppContextHolder;
import common.toast.ToastUtil;
import app.text.StringUtils2;
import app.push2.QqShareHelper;
import app.push2.QqNoOpListener;
import app.push2.QzoneNoOpListener;
import app.push2.WeChatShare;
import app.friend.ShareCodeModel;
import app.share.DouyinChannel;
import app.share.GifChannel;
import app.share.KuaishouChannel;
import app.share.QqFriendsChannel;
import app.share.QqZoneChannel;
import app.share.ShareChannelType;
import app.share.ShareModel;
import app.share.WeiboChannel;
import app.share.WxCircleChannel;
import app.share.WxFriendsChannel;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.pelrotia.tietie.friend.OutsideShareResponse;
import com.pelrotia.tietie.friend.ShareCode;
import com.pelrotia.tietie.friend.ShareCodeMode;
import com.pelrotia.tietie.friend.ShareCodeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless singleton. The static dialog callback reaches it through INSTANCE, so all data travels
 * in parameters and no fields are shared between calls.
 */
public final class ShareHelper {
    public static final ShareHelper INSTANCE = new ShareHelper();

    /**
     * Gives a display name for the five package strings it knows and a generic word for any other
     * package, for use in the "not installed" toasts. A null packageName throws
     * NullPointerException at the first equals.
     */
    public final String appDisplayName(String packageName) {
        return packageName.equals("com.tencent.mm") ? "微信" : packageName.equals("com.tencent.mobileqq") ? "QQ" : packageName.equals("com.ss.android.ugc.aweme") ? "抖音" : packageName.equals("com.smile.gifmaker") ? "快手" : packageName.equals("com.sina.weibo") ? "微博" : "该应用";
    }

    /**
     * Checks the instanceof tests in order to get the analytics channel name, so WxCircleChannel
     * gives "wx_circle". A null type gives "album", and a non-null subtype that no branch matches
     * gives an empty string.
     */
    public final String channelName(ShareChannelType channelType) {
        return channelType instanceof WxCircleChannel ? "wx_circle" : channelType instanceof WxFriendsChannel ? "wx_friends" : channelType instanceof QqZoneChannel ? "qq_zone" : channelType instanceof QqFriendsChannel ? "qq_friends" : channelType instanceof DouyinChannel ? "douyin" : channelType instanceof KuaishouChannel ? "kuaishou" : channelType instanceof WeiboChannel ? "weibo" : channelType instanceof GifChannel ? "gif" : channelType == null ? "album" : "";
    }

    /**
     * Gives an explicit package and activity pair for each channel. Both QQ channels go to the
     * same JumpActivity, and GifChannel reuses the WxFriendsChannel target. A null type fails the
     * not-null check, and an unmatched subtype throws NoWhenBranchMatchedException.
     */
    public final ShareTarget resolveComponent(ShareChannelType channelKind) {
        ShareTarget dstApp;
        Intrinsics.checkNotNullParameter(channelKind, "type");
        if (channelKind instanceof WxCircleChannel) {
            dstApp = new ShareTarget("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        } else if (channelKind instanceof WxFriendsChannel) {
            dstApp = new ShareTarget("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else if (channelKind instanceof QqFriendsChannel) {
            dstApp = new ShareTarget("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        } else if (channelKind instanceof QqZoneChannel) {
            dstApp = new ShareTarget("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        } else if (channelKind instanceof DouyinChannel) {
            dstApp = new ShareTarget("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.share.SystemShareActivity");
        } else if (channelKind instanceof KuaishouChannel) {
            dstApp = new ShareTarget("com.smile.gifmaker", "com.yxcorp.gifshow.activity.UriRouterActivity");
        } else if (channelKind instanceof WeiboChannel) {
            dstApp = new ShareTarget("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
        } else {
            // Every known subtype has been tested by this point, so any other subtype ends here.
            if (!(channelKind instanceof GifChannel)) {
                throw new NoWhenBranchMatchedException();
            }
            dstApp = new ShareTarget("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        }
        return dstApp;
    }

    /**
     * Uses the static form with a bit mask for defaulted arguments, and only bit 16 is read. It
     * sends the uri as ACTION_SEND to one explicit activity, wrapped in a chooser. If the package
     * is missing it shows a toast. Any exception from the resolver lookup or from starting the
     * activity is printed and dropped.
     */
    public static void shareFileToApp(ShareHelper shareHelper, Context context, Uri uri, String dstPkg, String dstCls, String panelTitle, int mask) {
        // Only the default title selected by the mask is used; the passed title is ignored
        String title = (mask & 16) != 0 ? "分享" : null;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(dstPkg, "dstPkg");
        Intrinsics.checkNotNullParameter(dstCls, "dstCls");
        // When bit 16 is clear, title is null and this check throws before the try, so the
        // exception reaches the caller. showShareDialog always passes 16.
        Intrinsics.checkNotNullParameter(title, "panelTitle");
        try {
            if (shareHelper.isAppInstalled(dstPkg)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The MIME type is whatever the content resolver reports for this uri, and it can
                // be null if the provider gives no type.
                intent.setType(context.getContentResolver().getType(uri));
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.TITLE", title);
                // FLAG_ACTIVITY_NEW_TASK is needed because
                // context need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_GRANT_READ_URI_PERMISSION lets the target activity read the shared
                // content uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The explicit component sends the intent to the activity chosen by
                // resolveComponent rather than to any app that accepts SEND.
                intent.setComponent(new ComponentName(dstPkg, dstCls));
                context.startActivity(Intent.createChooser(intent, title));
            } else {
                ToastUtil.show("您还没有安装" + shareHelper.appDisplayName(dstPkg) + "，分享失败", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks with the app-wide context instead of a caller's context. getPackageInfo throws for an
     * unknown package, and the catch turns that, or any other failure, into false.
     */
    public final boolean isAppInstalled(String packageName) {
        boolean installed;
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        try {
            if (AppContextHolder.context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                installed = true;
                return installed;
            }
        } catch (Exception unused) {
        }
        installed = false;
        return installed;
    }

    /**
     * Opens the package's launcher activity. If the app is installed but has no launch intent, or
     * the package manager is null, it returns without any message. Only a missing app shows the
     * toast.
     */
    public final void launchApp(Activity context, String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        if (isAppInstalled(packageName)) {
            Intent intent = null;
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                intent = packageManager.getLaunchIntentForPackage(packageName);
            }
            if (intent != null) {
                context.startActivity(intent);
                return;
            }
            return;
        }
        ToastUtil.show("您还没有安装" + appDisplayName(packageName) + "，分享失败", 0);
    }

    /**
     * Runs as the click callback for the one-item dialog, so the dialog and index are ignored.
     * Only the package name is used, so the app opens at its launcher screen and the shared uri is
     * not handed over.
     */
    public static final void shareToPackage(final Activity activity, final ShareTarget shareTarget, final DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(shareTarget, "$dstApp");
        INSTANCE.launchApp(activity, shareTarget.packageName);
    }

    /**
     * Resolves the target first, so an unknown channel throws before any UI is shown. Friend,
     * Kuaishou, Douyin and Weibo channels send the file directly. WxCircle, QqZone and Gif show a
     * dialog titled with title instead, and its single item only opens the target app.
     */
    public final void showShareDialog(Uri uri, Activity activity, String title, ShareModel shareModel) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(shareModel, "shareModel");
        final ShareTarget target = INSTANCE.resolveComponent(shareModel.channelType);
        ShareChannelType channelType = shareModel.channelType;
        // The channels listed here can take the file through ACTION_SEND straight away; all other
        // channels fall through to the dialog.
        if ((channelType instanceof WxFriendsChannel ? true : channelType instanceof QqFriendsChannel ? true : channelType instanceof KuaishouChannel) || channelType instanceof DouyinChannel || channelType instanceof WeiboChannel) {
            shareFileToApp(this, activity, uri, target.packageName, target.className, null, 16);
        } else {
            // setItems needs an array, so the single label that names the destination goes into a
            // one-element array.
            String[] strArr = new String[1];
            ShareChannelType channelType2 = shareModel.channelType;
            if (channelType2 instanceof WxCircleChannel) {
                strArr[0] = "上传至朋友圈";
            } else if (channelType2 instanceof WxFriendsChannel) {
                strArr[0] = "去微信发送给好友";
            } else if (channelType2 instanceof QqFriendsChannel) {
                strArr[0] = "去QQ发送给好友";
            } else if (channelType2 instanceof QqZoneChannel) {
                strArr[0] = "上传至QQ空间";
            } else if (channelType2 instanceof DouyinChannel) {
                strArr[0] = "上传至抖音";
            } else if (channelType2 instanceof KuaishouChannel) {
                strArr[0] = "上传至快手";
            } else if (channelType2 instanceof WeiboChannel) {
                strArr[0] = "上传至微博";
            } else if (channelType2 instanceof GifChannel) {
                strArr[0] = "去微信发送给好友";
            } else {
                throw new NoWhenBranchMatchedException();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            // An anonymous listener captures activity and target, which are final, and passes them
            // to the static shareToPackage.
            builder.setItems(strArr, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    ShareHelper.shareToPackage(activity, target, dialogInterface, i);
                }
            });
            builder.create().show();
        }
    }

    /**
     * Dispatches on a string key by switching on its hashCode and then confirming with equals. An
     * unknown key, or a key whose hash matches but whose text differs, returns without doing
     * anything. wechat and qq share the single code, wechatGroup and qqGroup share the group code,
     * wechatCircle and qzone build their share inline, and copy puts text on the clipboard.
     */
    public final void shareByChannel(ShareCodeModel model, Activity activity) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(activity, "activity");
        String channelType = model.channelType;
        switch (channelType.hashCode()) {
            case -791770330:
                if (channelType.equals("wechat")) {
                    WeChatShare.getInstance().shareByCode(model.shareCode.getSingle());
                    return;
                }
                return;
            case -755449962:
                if (channelType.equals("wechatCircle")) {
                    WeChatShare weChatShare = WeChatShare.getInstance();
                    ShareCode single = model.shareCode.getSingle();
                    try {
                        Integer wxSwitch = single.getWxSwitch();
                        // A flag equal to 1 shares a link card with a fixed thumbnail, and null
                        // outsideShare fields become empty strings. A null or other flag falls
                        // through to the plain-text path.
                        if (wxSwitch != null && wxSwitch.intValue() == 1) {
                            OutsideShareResponse outsideShare = single.getOutsideShare();
                            weChatShare.shareWebpageWithThumbToTimeline(outsideShare != null ? outsideShare.getTitle() : "",
                                    outsideShare != null ? outsideShare.getDescribe() : "",
                                    outsideShare != null ? outsideShare.getUrl() : "",
                                    "https://cdn.example/icon_launcher.png");
                            return;
                        }
                        String wxText = single.getWxText();
                        // Only the text path checks whether the app is installed. Exceptions in
                        // this block, including one from a null single, end in the same
                        // network-failure toast.
                        if (!weChatShare.api.isWXAppInstalled()) {
                            ToastUtil.show("还未安装微信", 0);
                            return;
                        }
                        SendMessageToWX.Req req = weChatShare.buildTextRequest(wxText);
                        // 1: WeChat Moments
                        req.scene = 1;
                        weChatShare.api.sendReq(req);
                    } catch (Exception e) {
                        ToastUtil.show("分享失败，请检查网络", 0);
                    }
                    return;
                }
                return;
            case -158956807:
                if (channelType.equals("wechatGroup")) {
                    WeChatShare.getInstance().shareByCode(model.shareCode.getGroup());
                    return;
                }
                return;
            case 3616:
                if (channelType.equals("qq")) {
                    QqShareHelper.getInstance().shareByCode(model.shareCode.getSingle(), activity);
                    return;
                }
                return;
            case 512871487:
                if (channelType.equals("qqGroup")) {
                    QqShareHelper.getInstance().shareByCode(model.shareCode.getGroup(), activity);
                    return;
                }
                return;
            case 108102557:
                if (channelType.equals("qzone")) {
                    QqShareHelper qqShareHelper = QqShareHelper.getInstance();
                    ShareCode single = model.shareCode.getSingle();
                    // The install check runs before the try, so a missing QQ client gives its own
                    // toast and never reaches the share logic.
                    if (!qqShareHelper.tencent.isQQInstalled(AppContextHolder.context)) {
                        ToastUtil.show("您需要安装QQ客户端", 0);
                        return;
                    }
                    try {
                        Integer qqSwitch = single.getQqSwitch();
                        // Works like wechatCircle: a flag of 1 shares a web card with a one-image
                        // list, and anything else publishes the qqText with no image or extra
                        // arguments.
                        if (qqSwitch != null && qqSwitch.intValue() == 1) {
                            OutsideShareResponse outsideShare = single.getOutsideShare();
                            ArrayList<String> imageUrls = new ArrayList<>();
                            imageUrls.add("https://cdn.example/icon_launcher.png");
                            qqShareHelper.shareWebToQzone(outsideShare != null ? outsideShare.getTitle() : "", imageUrls,
                                    outsideShare != null ? outsideShare.getDescribe() : "",
                                    outsideShare != null ? outsideShare.getUrl() : "", activity, new QzoneNoOpListener(qqShareHelper));
                            return;
                        }
                        qqShareHelper.publishToQzone(activity, single.getQqText(), null, null, null);
                    } catch (Exception e) {
                        ToastUtil.show("分享失败，请检查网络", 0);
                    }
                    return;
                }
                return;
            case 3059573:
                if (channelType.equals("copy")) {
                    ClipboardUtils clipboardUtils = ClipboardUtils.INSTANCE;
                    ShareCode single = model.shareCode.getSingle();
                    // A null single, or a null text, copies an empty string, and the toast shows
                    // either way.
                    clipboardUtils.copyText(StringUtils2.orEmpty(single != null ? single.getText() : null));
                    ToastUtil.show("口令已复制", 0);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Dispatches on an integer type: 0 goes to WeChat, 1 to QQ, 2 to the clipboard, and any other
     * value does nothing. Each share branch picks a link card or plain text from the switch flag
     * in the response.
     */
    public final void shareByCode(ShareCodeMode model, Activity activity) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(activity, "activity");
        int type = model.getType();
        if (type == 0) {
            WeChatShare weChatShare = WeChatShare.getInstance();
            try {
                ShareCodeResponse response = model.getResponse();
                // A null response counts as flag 0, so the text branch runs with an empty string.
                if ((response != null ? response.getWxSwitch() : 0) == 1) {
                    OutsideShareResponse outsideShare = response.getOutsideShare();
                    weChatShare.shareWebpage(outsideShare != null ? outsideShare.getTitle() : "",
                            outsideShare != null ? outsideShare.getDescribe() : "",
                            outsideShare != null ? outsideShare.getUrl() : "");
                } else {
                    weChatShare.shareText(response != null ? response.getWxText() : "");
                }
            } catch (Exception e) {
                ToastUtil.show("分享失败，请检查网络", 0);
            }
        } else if (type == 1) {
            QqShareHelper qqShareHelper = QqShareHelper.getInstance();
            // Like the qzone case, the missing-client toast is shown outside the try.
            if (!qqShareHelper.tencent.isQQInstalled(AppContextHolder.context)) {
                ToastUtil.show("您需要安装QQ客户端", 0);
            } else {
                try {
                    ShareCodeResponse response = model.getResponse();
                    if ((response != null ? response.getQqSwitch() : 0) == 1) {
                        OutsideShareResponse outsideShare = response.getOutsideShare();
                        qqShareHelper.shareWebToQq(outsideShare != null ? outsideShare.getTitle() : "", "",
                                outsideShare != null ? outsideShare.getDescribe() : "",
                                outsideShare != null ? outsideShare.getUrl() : "", activity, new QqNoOpListener(qqShareHelper));
                    } else {
                        qqShareHelper.shareTextToQq(response != null ? response.getQqText() : "", activity);
                    }
                } catch (Exception e) {
                    ToastUtil.show("分享失败，请检查网络", 0);
                }
            }
        } else if (type == 2) {
            ClipboardUtils clipboardUtils = ClipboardUtils.INSTANCE;
            ShareCodeResponse response = model.getResponse();
            String text = response != null ? response.getText() : null;
            // A null response or null text copies an empty string.
            clipboardUtils.copyText(text != null ? text : "");
            ToastUtil.show("口令已复制", 0);
        }
    }

    /**
     * Forwards only feedId, source and channel. propId, recommendType and feedOwner always go to
     * trackShareClick as null, so feed_owner is never added on this path.
     */
    public static void trackShareClick$default(ShareHelper shareHelper, String feedId, String source, String channel, String propId, String recommendType, String feedOwner, int mask) {
        int propIdMask = mask & 8;
        int recommendTypeMask = mask & 0x10;
        int feedOwnerMask = mask & 0x20;
        shareHelper.trackShareClick(feedId, source, channel, null, null, null);
    }

    /**
     * Logs "share_content" with snake_case keys. feed_owner is added only when feedOwner is non-null.
     */
    public final void trackShareClick(String feedId, String source, String channel, String propId, String recommendType, String feedOwner) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(channel, "channel");
        // Starts with five entries, and recommend_type and prop_id go through
        // StringUtils2.orEmpty. For example, feedId "f1", source "s" and channel "wx" with null
        // extras give keys feed_id, source, channel, recommend_type and prop_id.
        Map params = kotlin.collections.MapsKt.mutableMapOf(new Pair[]{new Pair<>("feed_id", feedId), new Pair<>("source", source), new Pair<>("channel", channel), new Pair<>("recommend_type", StringUtils2.orEmpty(recommendType)), new Pair<>("prop_id", StringUtils2.orEmpty(propId))});
        // The put relies on mutableMapOf returning a mutable HashMap.
        if (feedOwner != null) {
            ((HashMap) params).put("feed_owner", StringUtils2.orEmpty(feedOwner));
        }
        try {
            // The map always has at least five entries, so this check always passes.
            if (!params.isEmpty()) {
                // JSON form of the params; the result is not used
                JSONObject object = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    object.put((String) entry.getKey(), entry.getValue());
                }
            }
            // Any Throwable from logging is caught, so tracking never breaks
            // the share flow.
            EventTracker.logEvent$default(EventTracker.instance, "share_content", params, false, 4);
        } catch (Throwable e) {
            // createFailure wraps the throwable in a Result value that is thrown away, so the
            // error goes no further.
            kotlin.ResultKt.createFailure(e);
        }
    }

    /**
     * Uses the same event name as trackShareClick, but builds the map with mapOf and uses the
     * camelCase key "feedId". The channel comes from channelName, so a null type logs "album".
     */
    public final void trackShareContent(String feedId, String source, ShareChannelType channelType, String propId) {
        // Unlike trackShareClick, propId must not be null here, and there is no feed_owner or
        // recommend_type.
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(propId, "prop_id");
        // The map holds exactly four entries. channelName turns the type into its string, for
        // example QqZoneChannel into "qq_zone".
        Map params = kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>("feedId", feedId), new Pair<>("source", source), new Pair<>("channel", channelName(channelType)), new Pair<>("prop_id", propId)});
        try {
            if (!params.isEmpty()) {
                // JSON form of the params; the result is not used
                JSONObject object = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    object.put((String) entry.getKey(), entry.getValue());
                }
            }
            EventTracker.logEvent$default(EventTracker.instance, "share_content", params, false, 4);
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
        }
    }

    /**
     * Logs "sharewindow_show" instead of "share_content". source is checked for null and still
     * goes through orEmpty. feed_owner is added as passed, without orEmpty, and only when it is
     * non-null.
     */
    public final void trackShareWindow(String feedId, String source, String prop_id, String recommendType, String feedOwner) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(prop_id, "prop_id");
        // Starts with four entries, so the isEmpty check below always passes.
        Map params = kotlin.collections.MapsKt.mutableMapOf(new Pair[]{new Pair<>("feed_id", feedId), new Pair<>("prop_id", prop_id), new Pair<>("recommend_type", StringUtils2.orEmpty(recommendType)), new Pair<>("source", StringUtils2.orEmpty(source))});
        // The cast assumes mutableMapOf returns a HashMap.
        if (feedOwner != null) {
            ((HashMap) params).put("feed_owner", feedOwner);
        }
        try {
            if (!params.isEmpty()) {
                // JSON form of the params; the result is not used
                JSONObject object = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    object.put((String) entry.getKey(), entry.getValue());
                }
            }
            EventTracker.logEvent$default(EventTracker.instance, "sharewindow_show", params, false, 4);
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
        }
    }
}
