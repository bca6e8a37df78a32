/*
 * Handles the MemoryCreateSelectFriend route. It takes the friends array from the params JSON,
 * wraps it as the list field of a new object, and presents a Lua friend-selection page with that
 * JSON as its initial parameter. The page host gets a test- prefix when the stored intranet flag
 * equals 1. It returns true once the page is opened, and false for a null context or any
 * exception.
 */
package app.route.handlers;

import android.content.Context;

import app.util2.CommonKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.storage.kv.DataStoreStorageKt;

import com.mm.rifle.Rifle;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MemoryCreateSelectFriendGotoHandler extends GotoAction {
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "MemoryCreateSelectFriend";
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            Context context = request.context;
            if (context != null) {
                HashMap<String, String> query = request.query;
                String params = query == null ? null : query.get("params");
                JSONObject paramsObject = new JSONObject(CommonKt.stringOrDefault(params, null, 1));
                // optJSONArray yields null for a missing or non-array value. The null check below
                // swaps in an empty array, so the page receives {"list":[]}.
                JSONArray friends = paramsObject.optJSONArray("friends");
                // Intranet environment switches to the test host
                String indexName = DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) != 1 ? "" : "test-";
                String url = "https://" + indexName + "m.service.example/fep/app/LuaProject/FeedMiniListPage/v-/3.x/sources/selectFriendIndexMua.lua?_bid=1003946";
                JSONObject destination = new JSONObject();
                if(friends == null) friends = new JSONArray();
                destination.put("list", friends );
                String initParam = destination.toString();
                CommonKt.openLuaPresentLogged(context, url, new java.util.HashMap<>(),270, 0, 1, initParam, -1);
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
