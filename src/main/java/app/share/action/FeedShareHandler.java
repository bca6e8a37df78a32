/*
 * Opens a share page for one feed. The page URL picks its host from a stored integer flag, and the
 * feed id taken from ShareData.extra is wrapped in a one-key JSON object and passed to
 * CommonKt.openLuaPresentLogged.
 */
package app.share.action;
import kotlin.collections.MapsKt;

import android.content.Context;

import app.feed.share.ShareData;
import app.feed.share.ShareHandler;
import app.storage.kv.DataStoreStorageKt;
import app.text.StringUtils2;
import app.util2.CommonKt;
import com.google.gson.Gson;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class FeedShareHandler implements ShareHandler {
    @Override
    public void share(Context context, ShareData shareData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        String feedId = shareData.extra;
        Intrinsics.checkNotNullParameter(context, "context");
        // extra is used as the feed id, so a null extra fails this check before any URL is built
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        // the intranet switch points the page at the test host
        String url = StringUtils2.appendAll(new StringBuilder().append("https://"), DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "", "m.share.example/fep/app/LuaProject/sharefeed/v-/1.x/sources/indexMua.lua?_bid=1004350");
        String json = new Gson().toJson(kotlin.collections.MapsKt.mapOf(new Pair<>("feedId", feedId)));
        Intrinsics.checkNotNullExpressionValue(json, "toJson(mutableMapOf(\"feedId\" to feedId))");
        CommonKt.openLuaPresentLogged(context, url, new java.util.LinkedHashMap<>(), 0, 0, 1, json, -1);
    }
}
