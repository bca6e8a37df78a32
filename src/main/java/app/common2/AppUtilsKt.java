package app.common2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.route.GotoRequest;

/**
 * App-wide helpers for starting pages from a goto.
 */
public final class AppUtilsKt {
    private AppUtilsKt() {
    }

    /** Closes the stream, ignoring a failure to close (and a null stream). */
    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /** The app's channel, as the application names it (web kit user agent, ad log). */
    public static String getChannel(Context context) {
        return ((com.pelrotia.tietie.AppApplication) context.getApplicationContext()).getChannel();
    }

    /** The http-dns cache's file suffix for this process (cosmos.dns.util.EnvCheck.check). */
    public static String dnsSuffix = "";

    /** Loads this process's http-dns cache file. */
    public static void initDnsPrefs() {
        cosmos.dns.cache.DnsCacheStore.load(cosmos.dns.DnsManager.appContext, "mmdns_cache" + dnsSuffix);
    }

    /**
     * Takes the built-in records ({"dns": [{"domain", "ips": {"master", "slaves": [...]}, "ttl"}]})
     * as known until the service answers.
     */
    public static void parseDnsConfig(String json) throws org.json.JSONException {
        org.json.JSONArray dns = new org.json.JSONObject(json).getJSONArray("dns");
        for (int i = 0; i < dns.length(); i++) {
            org.json.JSONObject item = dns.getJSONObject(i);
            cosmos.dns.cache.DnsRecord record = new cosmos.dns.cache.DnsRecord();
            record.domain = item.getString("domain");
            record.ips = new java.util.ArrayList<>();
            record.ips.add(item.getJSONObject("ips").getString("master"));
            org.json.JSONArray slaves = item.getJSONObject("ips").optJSONArray("slaves");
            for (int j = 0; slaves != null && j < slaves.length(); j++) {
                record.ips.add(slaves.getString(j));
            }
            record.ttl = item.optInt("ttl", 120);
            record.etag = item.optString("etag");
            cosmos.dns.cache.DnsCacheStore.put(record);
        }
    }

    /**
     * Applies one data fix from the server's "data_config": each member is a global key-value
     * setting written as given (a JSON null removes the key; a whole number is kept as an int, or
     * as a long beyond int range, and a decimal as a float).
     */
    public static void applyFix(com.google.gson.JsonObject fix) {
        for (Map.Entry<String, com.google.gson.JsonElement> entry : fix.entrySet()) {
            com.google.gson.JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                app.storage.kv.KvFacade.removeGlobal(entry.getKey());
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                app.storage.kv.KvFacade.putGlobal(entry.getKey(), value.getAsBoolean());
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                java.math.BigDecimal number = value.getAsBigDecimal();
                app.storage.kv.KvFacade.putGlobal(entry.getKey(), number.stripTrailingZeros().scale() > 0 ? (Object) number.floatValue()
                        : number.longValue() == number.intValue() ? (Object) number.intValue() : (Object) number.longValue());
            } else {
                app.storage.kv.KvFacade.putGlobal(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
    }

    /** Starts the page with no transition animation. */
    public static void startActivityNoAnim(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /** A copy of the goto's extra parameters (empty when it has none). */
    @SuppressWarnings("rawtypes")
    public static Map buildExtraMap(GotoRequest request) {
        Map<String, String> map = new LinkedHashMap<>();
        if (request != null && request.extras != null) {
            map.putAll(request.extras);
        }
        return map;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Copies the envelope of a Photon message onto an app message: ids, peer, chat type (kept in
     * version), time, status and extras. A message from the IM client's attached user counts as
     * outgoing.
     */
    public static void copyPhotonFields(app.im.message.BaseMessage message, com.galravan.photon.im.PhotonIMMessage photon) {
        message.localId = photon.id;
        message.sessionId = photon.chatWith;
        message.version = photon.chatType;
        message.senderId = photon.from;
        message.groupId = photon.chatType == 2 ? photon.chatWith : photon.to;
        message.timestamp = photon.time;
        message.status = photon.status;
        message.outgoing = photon.from.equals(com.galravan.photon.im.PhotonIMClient.getInstance().getUserId());
        message.read = photon.status == 5;
        message.extras = photon.extra == null ? new LinkedHashMap<>() : new LinkedHashMap<>(photon.extra);
    }

    /**
     * The Photon envelope of an app message, without its body; the message type follows the app
     * message's kind (text 2, image 3, voice 4, the rest custom 1).
     */
    public static com.galravan.photon.im.PhotonIMMessage toPhotonMessage(app.im.message.BaseMessage message) {
        com.galravan.photon.im.PhotonIMMessage photon = new com.galravan.photon.im.PhotonIMMessage();
        photon.id = message.localId;
        photon.chatType = message.version == 2 ? 2 : 1;
        photon.chatWith = message.sessionId;
        photon.from = message.senderId;
        photon.to = message.sessionId;
        photon.time = message.timestamp;
        photon.status = message.status;
        photon.extra = new java.util.HashMap<>(message.extras);
        int type = message.getMessageType();
        photon.messageType = type == 1 ? 2 : type == 3 ? 3 : type == 2 ? 4 : 1;
        return photon;
    }

    /** Sets the dialog queue's active flag; bit 0 of mask gives the default, false. */
    public static void setFlagDefault(app.dialog.queue.PriorityDialogManager manager, boolean active, int mask, Object unused) {
        manager.active = (mask & 1) == 0 && active;
    }

    /** Runs the block on the main thread, at once when called there. */
    public static void runOnMainThread(kotlin.jvm.functions.Function0<?> block) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            block.invoke();
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(block::invoke);
        }
    }

    /**
     * A goto that shows the Lua page at url as a transparent dialog (show_lua_alert), with
     * urlParams added to its query and extraInitMapStr handed to the page.
     */
    public static String buildTransparentUrl(String url, Map<String, String> urlParams, String extraInitMapStr, int mask) {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("url", withQuery(url, (mask & 2) != 0 ? null : urlParams));
        param.put("showType", "transparent");
        param.put("extraInitMapStr", (mask & 4) != 0 || extraInitMapStr == null ? "" : extraInitMapStr);
        return app.util2.CommonKt.buildPageJson(app.dialog.queue.AlertType.LUA_COMMON.getPageName(), param);
    }

    public static String buildTransparentUrl$default(String url, Map<String, String> urlParams, String extraInitMapStr, int mask) {
        return buildTransparentUrl(url, urlParams, extraInitMapStr, mask);
    }

    /**
     * A goto that shows the Lua page at url as a bottom sheet (show_lua_alert, "present") of the
     * given height; bits 1-5 of mask give the defaults of urlParams, models, topH, height, type.
     */
    public static String buildPresentUrl$default(String url, Map<String, String> urlParams, String models, int topH, int height, int type, int mask) {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("url", withQuery(url, (mask & 2) != 0 ? null : urlParams));
        param.put("showType", "present");
        param.put("pTopH", (mask & 8) != 0 ? 0 : topH);
        param.put("pHeight", (mask & 16) != 0 ? 0 : height);
        param.put("pIndicator", (mask & 32) != 0 ? 1 : type);
        param.put("extraInitMapStr", (mask & 4) != 0 || models == null ? "" : models);
        return app.util2.CommonKt.buildPageJson(app.dialog.queue.AlertType.LUA_COMMON.getPageName(), param);
    }

    private static String withQuery(String url, Map<String, String> urlParams) {
        android.net.Uri.Builder builder = android.net.Uri.parse(url == null ? "" : url).buildUpon();
        if (urlParams != null) {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.toString();
    }

    /** Queues the group invitation dialog (shown by NativeCommonGotoHandler) on the main pages. */
    public static void sendDialogPush(app.friend.group.GroupShowDataModel model) {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("pageId", app.dialog.queue.PopupType.GROUP_INVITE.getType());
        param.put("data", new com.google.gson.Gson().toJson(model));
        app.dialog.queue.DialogDispatcher.enqueue(new app.dialog.queue.PriorityDialog(app.dialog.queue.PopupType.GROUP_INVITE.getPriority(),
                app.dialog.queue.PopupType.GROUP_INVITE.getType(), app.dialog.queue.PopupManager.mainPages,
                app.util2.CommonKt.buildPageJson(app.dialog.queue.AlertType.NATIVE_COMMON.getPageName(), param)));
    }

    /** Queues the friend request page (the send-request Lua dialog) with the request as its data. */
    public static void sendFriendRequestPush(com.pelrotia.tietie.friend.FriendRequestModel model) {
        String url = app.dialog.queue.PopupManager.popupUrls.get(app.dialog.queue.PopupType.SEND_REQUEST);
        app.dialog.queue.DialogDispatcher.enqueue(new app.dialog.queue.PriorityDialog(app.dialog.queue.PopupType.SEND_REQUEST.getPriority(),
                app.dialog.queue.PopupType.SEND_REQUEST.getType(), app.dialog.queue.PopupManager.mainPages,
                buildTransparentUrl(url, null, new com.google.gson.Gson().toJson(model), 2)));
    }

    /** Default onStart of a download listener: nothing to do. */
    public static void onModelUnbound(download.DownloadListener listener, download.DownloadModel model) {
    }

    /** Default onFail of a download listener: nothing to do. */
    public static void onModelBound(download.DownloadListener listener, download.DownloadModel model) {
    }

    /** Loads an image url into the view (Glide). */
    public static void loadImageInto(android.widget.ImageView view, String url) {
        com.bumptech.glide.Glide.with(view).load(url).into(view);
    }

    /** Opens a user's profile page (the same page as the goto of PersonalProfileGotoHandler). */
    public static void startPersonalProfile(Context context, String userId, String source) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("remoteId", userId);
        params.put("source", source);
        app.util2.CommonKt.openLuaPresentLogged(context, app.config.ProfileUrls.profileUrl, params, 0, 0, 1, "", -1);
    }

    /** Opens the single chat with the user (the chat screen is named, so this helper does not need it built). */
    public static void openChatPage(Context context, String userId, String source) {
        Intent intent = new Intent().setClassName(context, "com.pelrotia.tietie.chat.ChatActivity");
        intent.putExtra("chat_with", userId);
        intent.putExtra("source", source);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The bundle of a script file found on disk: its scripts are in the file's directory. */
    public static app.engine.view.resource.ResourceSource parseBundle(String srcUrl, String absolutePath) {
        return new app.engine.view.resource.ResourceSource(srcUrl, new java.io.File(absolutePath).getParent());
    }

    /** Adds report values (versions) to a bundle. */
    public static void mergeParams(app.engine.view.resource.ResourceSource source, Map<String, String> params) {
        source.params.putAll(params);
    }

    /** The context a bundle's page is built in. */
    public static void attachContext(app.engine.view.resource.ResourceSource source, Context context) {
        source.context = context;
    }

    /** The alarm that wakes the widget refresh: starts RefreshFeedService for an immediate pull. */
    public static android.app.PendingIntent createAlarmIntent(Context context) {
        Intent intent = new Intent(context, com.pelrotia.tietie.widget.RefreshFeedService.class);
        intent.putExtra("command_key", "background_task");
        return android.app.PendingIntent.getService(context, 0, intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
    }

    /** Queues a goto (the add-group page) as a group chat request dialog on the main pages. */
    public static void sendGotoPush(String gotoUrl) {
        app.dialog.queue.DialogDispatcher.enqueue(new app.dialog.queue.PriorityDialog(app.dialog.queue.PopupType.SEND_GROUP_CHAT_REQUEST.getPriority(),
                app.dialog.queue.PopupType.SEND_GROUP_CHAT_REQUEST.getType(), null, gotoUrl, 4));
    }

    /** Queues the public feed dialog with extraInitMapStr as its init data (the school public guide). */
    public static void sendExtraPush(String extraInitMapStr) {
        String url = app.util2.CommonKt.buildPresentPageJson(app.config.FeedPageLauncher.publicFeedDialogUrl, new LinkedHashMap<>(), 0, 0, 1,
                extraInitMapStr == null ? "" : extraInitMapStr, -1);
        app.dialog.queue.DialogDispatcher.enqueue(new app.dialog.queue.PriorityDialog(app.dialog.queue.PopupType.SCHOOL_PUBLIC_GUIDE.getPriority(),
                app.dialog.queue.PopupType.SCHOOL_PUBLIC_GUIDE.getType(), null, url, 4));
    }

    /** The share channels of a feed: its video, or else its picture, to each app channel. */
    public static java.util.List<app.feed.share.ShareWrapper> buildShareOptions(com.pelrotia.tietie.album.PhotoModel model, Object unused, int mask) {
        app.feed.share.ShareView[] views = {app.share.dialog.ShareMenuConfig.wechatShareItem, app.share.dialog.ShareMenuConfig.wechatMomentsItem,
                app.share.dialog.ShareMenuConfig.qqShareItem, app.share.dialog.ShareMenuConfig.qqZoneShareItem, app.share.dialog.ShareMenuConfig.douyinShareItem,
                app.share.dialog.ShareMenuConfig.quickShareItem, app.share.dialog.ShareMenuConfig.weiboShareItem};
        app.feed.share.ShareChannel[] channels = {app.feed.share.ShareChannel.WX, app.feed.share.ShareChannel.WX_CIRCLE, app.feed.share.ShareChannel.QQ,
                app.feed.share.ShareChannel.QQ_ZONE, app.feed.share.ShareChannel.DY, app.feed.share.ShareChannel.KS, app.feed.share.ShareChannel.WEIBO};
        boolean video = model.isVideo() && model.getVideo() != null;
        java.util.List<app.feed.share.ShareWrapper> list = new java.util.ArrayList<>();
        for (int i = 0; i < channels.length; i++) {
            app.feed.share.ShareData data = video
                    ? new app.feed.share.ShareData(channels[i], app.feed.share.ShareType.VIDEO, null,
                    new app.feed.share.ShareVideo(model.getVideo(), app.feed.share.MediaType2.NET, false), null, null, null, null, 0x394)
                    : new app.feed.share.ShareData(channels[i], app.feed.share.ShareType.IMG,
                    new app.feed.share.ShareImg(model.getImg() == null ? "" : model.getImg(), null, app.feed.share.MediaType2.NET, false, 0), null, null, null, null, null, 0x398);
            list.add(new app.feed.share.ShareWrapper(views[i], data));
        }
        return list;
    }

    /** The feed's own entries under the channels: save to album (not for audio or empty feeds), then visibility and delete for the owner, else more. */
    public static java.util.List<app.feed.share.ShareWrapper> buildDefaultShares(com.pelrotia.tietie.album.PhotoModel model) {
        java.util.List<app.feed.share.ShareWrapper> list = new java.util.ArrayList<>();
        if (!model.isAudio() && !model.isNone()) {
            list.add(app.share.dialog.ShareMenuConfig.saveToAlbumItem);
        }
        if (java.util.Objects.equals(model.getOwner(), app.login.UserKt.getUserId())) {
            list.add(app.share.dialog.ShareMenuConfig.visibleItem);
            list.add(app.share.dialog.ShareMenuConfig.deleteItem);
        } else {
            list.add(app.share.dialog.ShareMenuConfig.moreItem);
        }
        return list;
    }
}
