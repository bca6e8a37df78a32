/*
 * Opens the visibility-permission Lua page. It builds the page URL from feed details and wraps it
 * with panel layout values in a routing map. That map is serialized to JSON and handed to
 * StringUtils2.openLuaPage. Defaulted arguments arrive through a bit mask, as in Kotlin.
 */
package app.visibility;

import android.content.Context;
import android.net.Uri;

import app.config.SchoolUrls;
import app.storage.kv.DataStoreStorageKt;

import app.text.StringUtils2;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public final class VisibleHelper {
    public static final VisibleHelper INSTANCE = new VisibleHelper();

    /**
     * Mask bits 8, 0x10 and 0x20 blank isSelectSchool, selectIds and feedId. For example, mask
     * 0x18 empties the first two and keeps feedId. isAlbum and visibleType are always used as
     * passed.
     */
    public static void openVisibleLua$default(VisibleHelper helper, Context context, int visibleType, String isAlbum, String isSelectSchool, String selectIds, String feedId, int mask) {
        if ((mask & 8) != 0) {
            isSelectSchool = "";
        }
        if ((mask & 0x10) != 0) {
            selectIds = "";
        }
        if ((mask & 0x20) != 0) {
            feedId = "";
        }
        String feedType = String.valueOf(visibleType);
        // Stays empty if building the URL throws, so the page still opens with an empty url.
        String visibleUrl = "";
        try {
            SchoolUrls schoolUrls = SchoolUrls.instance;
            Uri.Builder builder = Uri.parse(SchoolUrls.visiblePermissionUrl).buildUpon();
            builder.appendQueryParameter("feedType", feedType);
            // isSelectSchool is added even when empty; feedId, selectIds and isAlbum are added
            // only when non-empty.
            builder.appendQueryParameter("isSelectSchool", isSelectSchool);
            if(!feedId.isEmpty()) {
                builder.appendQueryParameter("feedId", feedId);
            }
            if(!selectIds.isEmpty()){
                builder.appendQueryParameter("selectIds", selectIds);
            }
            if(!isAlbum.isEmpty()){
                builder.appendQueryParameter("isAlbum", isAlbum);
            }
            String url = builder.toString();
            MDLog.i("VisibleHelper", "getVisibleLuaUrl:" + url);
            visibleUrl = url;
        } catch (Throwable error) {
            if (error != null) {
                MDLog.printErrStackTrace("VisibleHelper", error);
            }
        }
        // The panel height comes from stored config, or is 499 when no value is stored.
        int panelHeight = DataStoreStorageKt.getInt("config_v2_" + "sp_58_visible_permission_list_height", 499);
        Map gotoObject = kotlin.collections.MapsKt.hashMapOf(new Pair<>("pageName", "goto_lua_page"));
        Map param = kotlin.collections.MapsKt.hashMapOf(new Pair<>("url", visibleUrl), new Pair<>("pTopH", 0),
                new Pair<>("pHeight", panelHeight), new Pair<>("pIndicator", 1), new Pair<>("showType", "present"));
        ((HashMap) gotoObject).put("param", param);

        // Produces pageName goto_lua_page plus a param object holding url, pTopH 0, pHeight,
        // pIndicator 1 and showType present.
        String json = new Gson().toJson(gotoObject);
        StringUtils2.openLuaPage(json, context);
    }
}
