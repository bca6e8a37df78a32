/*
 * Opens the public feed page on top of the current activity and holds two page URLs whose host
 * gets a test- prefix when the stored environment setting is 1. The URLs are built once when the
 * class loads, so a later change to that setting takes effect only after the class is loaded
 * again.
 */
package app.config;

import android.app.Activity;

import app.feed.PublicFeed;
import app.guide.tracker.ActivityTracker;
import app.route.GotoRequest;
import app.storage.kv.DataStoreStorageKt;
import app.util2.CommonKt;

import com.google.gson.Gson;

import kotlin.Pair;

/**
 * 动态广场页面配置
 */
public final class FeedPageLauncher {
    public static final FeedPageLauncher instance = new FeedPageLauncher();
    public static String feedMiniListUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/FeedMiniListPage/v-/3.x/sources/MemoryVideoListIndexMua.lua?_bid=1003946";
    public static String publicFeedDialogUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/PublicFeedDialog/v-/1.x/sources/indexMua.lua?_bid=1003856";
    public static int requestCode = 335;

    public final void openFeedPublicPage(String json, final boolean showImmediately) {
        try {
            Activity curActivity = ActivityTracker.getTopActivity();
            if (curActivity != null) {
                // The JSON string is parsed into PublicFeed by Gson, and the boolean travels as
                // the string 1 or 0.
                Pair[] arrayOfPParams = {new Pair<>("extraInitMap", new Gson().fromJson(json, PublicFeed.class)), new Pair<>("showImmediately", (showImmediately ? "1" : "0"))};
                String pageJson = CommonKt.buildPageJson("FeedPublicPage", kotlin.collections.MapsKt.mutableMapOf(arrayOfPParams));
                new GotoRequest.GotoExecutor(pageJson, curActivity).execute();
            }
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
        }

    }

}
