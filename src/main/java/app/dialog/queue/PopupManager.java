/*
 * Holds the static configuration for the queued popup flow: the five page keys a dialog defaults
 * to, a show check for each page, and the Lua page address for each popup type. All three tables
 * are built once in the static initializer, in PageType order. ShowQueueDialog calls canShowPopup
 * before dequeuing and waits whenever the result is true, then filters dialogs through
 * pageShowChecks. PriorityDialog borrows mainPages when its constructor mask asks for defaults,
 * and getHandlers supplies the goto handlers for alert routes.
 */
package app.dialog.queue;

import android.app.Activity;
import android.net.Uri;

import app.dialog.route.GotoLuaAlertHandler;
import app.dialog.route.LuaCommonGotoHandler;
import app.dialog.route.NativeCommonGotoHandler;
import app.dialog.route.SysBatteryOptimizationHandler;
import app.dialog.route.SysFavorableCommentHandler;
import app.guide.tracker.ActivityTracker;
import app.mk.BaseWebActivity;
import app.route.GotoAction;
import app.storage.kv.DataStoreStorageKt;
import app.text.StringUtils2;
import app.util2.CommonKt;

import com.pelrotia.tietie.album.personal.PersonalFeedActivity;
import com.pelrotia.tietie.chat.ChatActivity;
import com.pelrotia.tietie.chat.group.GroupChatActivity;
import com.pelrotia.tietie.luaview.open.LuaBottomSheetActivity;
import com.pelrotia.tietie.school.SchoolPublishActivity;
import com.pelrotia.tietie.singlefeed.SingleFeedActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PopupManager {
    /**
     * Page keys of all five PageType values, used as the fallback canShowPages list for dialogs
     * built without one.
     */
    public static final List<String> mainPages;
    /**
     * Keyed by page key; each current check returns true, so any dialog listing at least one of
     * these keys passes the page filter.
     */
    public static final Map<String, Function0<Boolean>> pageShowChecks;

    /**
     * Maps each popup type to its Lua page address. The test-host choice is fixed when the class
     * loads, so changing the setting later has no effect until the process starts again.
     */
    public static final HashMap<PopupType, String> popupUrls;

    static {
        String[] strArr = new String[5];
        PageType pageType = PageType.MAIN;
        // A missing environment setting reads as 0, which leaves out the test- prefix.
        Integer defaultEnvironment = 0;
        strArr[0] = pageType.getPage();
        strArr[1] = PageType.SINGLE.getPage();
        strArr[2] = PageType.MINI.getPage();
        strArr[3] = PageType.SPEAK.getPage();
        strArr[4] = PageType.FRIEND.getPage();
        // listOf over the array gives a fixed-size list, shared by every dialog that takes the
        // default.
        mainPages = CollectionsKt.listOf(strArr);
        Pair[] checkPairs = new Pair[5];
        checkPairs[0] = new Pair<>(PageType.MAIN.getPage(), AlwaysShowMain.INSTANCE);
        checkPairs[1] = new Pair<>(PageType.SINGLE.getPage(), AlwaysShowSingle.INSTANCE);
        checkPairs[2] = new Pair<>(PageType.MINI.getPage(), AlwaysShowMini.INSTANCE);
        checkPairs[3] = new Pair<>(PageType.SPEAK.getPage(), AlwaysShowSpeak.INSTANCE);
        checkPairs[4] = new Pair<>(PageType.FRIEND.getPage(), AlwaysShowFriend.INSTANCE);
        pageShowChecks = MapsKt.mapOf(checkPairs);
        // The intranet environment switches every popup page to the test host.
        Pair[] urlPairs = new Pair[9];
        // Example: with the setting at 1, the host gains a "test-" prefix; any other value,
        // including the default 0, leaves it bare. The setting is read again for each entry.
        urlPairs[0] = new Pair<>(PopupType.BATTERY_OPTIMIZATION, StringUtils2.appendAll(StringUtils2.newBuilder("https://"), DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", defaultEnvironment) == 1 ? "test-" : "", "m.lua.example/fep/app/LuaProject/batteryoptimization/v-/1.x/sources/indexMua.lua?_bid=1003642"));
        urlPairs[1] = new Pair<>(PopupType.FAVORABLE_COMMENT, StringUtils2.appendAll(StringUtils2.newBuilder("https://"), DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", defaultEnvironment) == 1 ? "test-" : "", "m.lua.example/fep/app/LuaProject/favorablecomment/v-/1.x/sources/indexMua.lua?_bid=1003645"));
        urlPairs[2] = new Pair<>(PopupType.NO_FRIEND, StringUtils2.appendAll(StringUtils2.newBuilder("https://"), DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", defaultEnvironment) == 1 ? "test-" : "", "m.lua.example/fep/app/LuaProject/nofrienddialog/v-/1.x/sources/indexMua.lua?_bid=1003654"));
        urlPairs[3] = new Pair<>(PopupType.PUBLISH_WIDGET_GUIDE, StringUtils2.appendAll(StringUtils2.newBuilder("https://"), DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", defaultEnvironment) == 1 ? "test-" : "", "m.lua.example/fep/app/LuaProject/PublishWidgetGuide/v-/1.x/sources/indexMua.lua?_bid=1003627"));
        urlPairs[4] = new Pair<>(PopupType.ACCEPT_REQUEST, StringUtils2.appendAll(StringUtils2.newBuilder("https://"), DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", defaultEnvironment) == 1 ? "test-" : "", "m.lua.example/fep/app/LuaProject/requestdialog/v-/2.x/sources/AcceptIndexMua.lua?_bid=1003607"));
        urlPairs[5] = new Pair<>(PopupType.SEND_REQUEST, StringUtils2.appendAll(StringUtils2.newBuilder("https://"), DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", defaultEnvironment) == 1 ? "test-" : "", "m.lua.example/fep/app/LuaProject/requestdialog/v-/2.x/sources/SendIndexMua.lua?_bid=1003607"));
        urlPairs[6] = new Pair<>(PopupType.EXPANSION, StringUtils2.appendAll(StringUtils2.newBuilder("https://"), DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", defaultEnvironment) == 1 ? "test-" : "", "m.lua.example/fep/app/LuaProject/friendupgrade/v-/1.x/sources/QualifyIndexMua.lua?_bid=1003673"));
        urlPairs[7] = new Pair<>(PopupType.SCHOOL_AWARD, StringUtils2.appendAll(StringUtils2.newBuilder("https://"), DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", defaultEnvironment) == 1 ? "test-" : "", "m.lua.example/fep/app/LuaProject/SchoolAward/v-/1.x/sources/indexMua.lua?_bid=1003796"));
        urlPairs[8] = new Pair<>(PopupType.SCHOOL_GUIDE_FRIEND_ADD, StringUtils2.appendAll(StringUtils2.newBuilder("https://"), DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", defaultEnvironment) == 1 ? "test-" : "", "m.lua.example/fep/app/LuaProject/schoolfriendadd/v-/1.x/sources/indexMua.lua?_bid=1003812"));
        popupUrls = MapsKt.hashMapOf(urlPairs);
    }

    /**
     * Returns true when the current top screen suppresses queued native popups.
     */
    public static final boolean canShowPopup() {
        // Checks run in a fixed order, and the first match returns true: chat, group chat, the Lua
        // sheet with bid 1003566, single or personal feed, school publish, the Lua sheet with bid
        // 1004500, then any BaseWebActivity.
        boolean inChat = ActivityTracker.getTopActivity() instanceof ChatActivity;
        if (!inChat && !(ActivityTracker.getTopActivity() instanceof GroupChatActivity)) {
            Activity topActivity = ActivityTracker.getTopActivity();
            if (!(topActivity instanceof LuaBottomSheetActivity
                    && Intrinsics.areEqual(((LuaBottomSheetActivity) topActivity).getBid(), "1003566"))) {
                Activity topActivity2 = ActivityTracker.getTopActivity();
                if (!(topActivity2 instanceof SingleFeedActivity) && !(topActivity2 instanceof PersonalFeedActivity)) {
                    if (!(ActivityTracker.getTopActivity() instanceof SchoolPublishActivity)) {
                        Activity topActivity3 = ActivityTracker.getTopActivity();
                        // A top activity that is not a Lua sheet yields a null bid here, which
                        // never equals the constant, so the check passes through.
                        LuaBottomSheetActivity luaBottomSheetActivity = topActivity3 instanceof LuaBottomSheetActivity ? (LuaBottomSheetActivity) topActivity3 : null;
                        if (!Intrinsics.areEqual(luaBottomSheetActivity == null ? null : luaBottomSheetActivity.getBid(), "1004500")) {
                            // Example: a top activity that matches none of the listed types
                            // reaches this block, finds an empty bid, is not blacklisted and
                            // returns false, so the queue may show.
                            if (!(ActivityTracker.getTopActivity() instanceof BaseWebActivity)) {
                                boolean blacklisted;
                                try {
                                    Activity topActivity4 = ActivityTracker.getTopActivity();
                                    CharSequence bid;
                                    if (topActivity4 instanceof BaseWebActivity) {
                                        // The bid comes from the _bid query parameter of the web
                                        // page's start URL; a null URL gives a null parameter.
                                        String url = ((BaseWebActivity) topActivity4).startUrl;
                                        String queryParameter;
                                        if (url == null) {
                                            queryParameter = null;
                                        } else {
                                            Uri uri = Uri.parse(url);
                                            Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(this)");
                                            queryParameter = uri.getQueryParameter("_bid");
                                        }
                                        bid = CommonKt.stringOrDefault(queryParameter, null, 1);
                                    } else {
                                        bid = "";
                                    }
                                    // An empty bid skips the lookup and counts as not blacklisted.
                                    if (bid.length() != 0) {
                                        String string = DataStoreStorageKt.getString("config_v2_sp_96_mk_black_bids", "");
                                        Intrinsics.checkNotNullExpressionValue(string, "get().mk_black_bids()");
                                        // The setting is a comma-separated list matched by whole
                                        // entries: with "1001,1002" stored, bid "1002" matches but
                                        // "100" does not.
                                        blacklisted = StringsKt.split(string, new String[]{","}, false, 0).contains(bid);
                                    } else {
                                        blacklisted = false;
                                    }
                                } catch (Exception e) {
                                    blacklisted = false;
                                }
                                // Only a blacklisted bid falls through to the final true.
                                if (!blacklisted) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Builds new handler instances on every call, in a fixed order of five.
     */
    public static final List<GotoAction> getHandlers() {
        return CollectionsKt.listOf(new GotoAction[]{new LuaCommonGotoHandler(), new SysBatteryOptimizationHandler(), new SysFavorableCommentHandler(), new GotoLuaAlertHandler(), new NativeCommonGotoHandler()});
    }
}
