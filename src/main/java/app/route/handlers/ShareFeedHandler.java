/*
 * Opens the share-feed Lua page for one feed. The "feedId" from the request's JSON params becomes
 * the Gson-serialised data string handed to CommonKt.openLuaPresentLogged, together with a script
 * URL whose host depends on a stored environment setting.
 */
package app.route.handlers;

import android.content.Context;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.storage.kv.DataStoreStorageKt;
import app.text.StringUtils2;
import app.util2.CommonKt;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import org.json.JSONObject;

public final class ShareFeedHandler extends GotoAction {

    @Override
    public String getKey() {
        return "TTShareFeedPage";
    }

    @Override
    public boolean execute(GotoRequest gotoRequest) {
        try {
            Context context = gotoRequest.context;
            if (context != null) {
                HashMap<String, String> query = gotoRequest.query;
                String params = StringUtils2.safeString(query == null ? null : query.get("params"));
                // A missing feedId becomes an empty string and the page still opens. The URL below
                // gets the "test-" host prefix only when the stored setting is exactly 1; the
                // default 0, or any other value, leaves the host bare.
                String feedId = StringUtils2.safeString(new JSONObject(params).optString("feedId", ""));
                // the intranet environment switch selects the test host
                String url = new StringBuilder().append("https://")
                        .append(DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", Integer.valueOf(0)) == 1
                                ? "test-" : "")
                        .append("m.app.example/fep/app/LuaProject/sharefeed/v-/1.x/sources/indexMua.lua?_bid=1004350")
                        .toString();
                // For feedId "42" the data string is {"feedId":"42"}; the extra map passed
                // alongside is a new empty HashMap.
                String dataString = new Gson().toJson(kotlin.collections.MapsKt.mapOf(new Pair<>("feedId", feedId)));
                CommonKt.openLuaPresentLogged(context, url, new java.util.HashMap<>(), 0, 0, 1, dataString, -1);
                return true;
            }
        } catch (Exception e) {
            // Unlike the other handlers here, failures are only printed to the stack trace, not
            // reported, and the method returns false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }
}
