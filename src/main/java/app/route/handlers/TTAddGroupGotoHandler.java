/*
 * Handles the TTAddGroupPage route by building a present-page goto URL for the Lua add-group page,
 * with the raw params string forwarded unchanged as the page's init parameter. The addToQueue
 * field chooses delivery: the default of 1 hands the URL to sendGotoPush, and any other value runs
 * it at once through a new GotoExecutor with the request's context. The host gets a test- prefix
 * when the intranet flag equals 1.
 */
package app.route.handlers;

import android.content.Context;

import app.util2.CommonKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.storage.kv.DataStoreStorageKt;
import app.common2.AppUtilsKt;
import app.text.StringUtils2;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class TTAddGroupGotoHandler extends GotoAction {
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "TTAddGroupPage";
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            Context context = request.context;
            if (context != null) {
                HashMap<String, String> query = request.query;
                String params = StringUtils2.nullToEmpty(query == null ? null : query.get("params"));
                // An empty or malformed params string makes JSONObject throw. The handler then
                // prints the stack trace and returns false.
                JSONObject paramObject = new JSONObject(params);
                // For example, {"addToQueue":0} executes the goto immediately, while omitting the
                // field queues it.
                int addToQueue = paramObject.optInt("addToQueue", 1);
                // Intranet environment switches to the test host
                String indexName = DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) != 1 ? "" : "test-";
                String url = "https://" + indexName + "m.service.example/fep/app/LuaProject/addgroup/v-/2.x/sources/indexMua.lua?_bid=1004192";
                url = CommonKt.buildPresentPageJson(url, new java.util.HashMap<>(),0, 510, 1, params, -1);
                // Either queue the goto or run it right away
                if(addToQueue == 1){
                    AppUtilsKt.sendGotoPush(url);
                } else {
                    new GotoRequest.GotoExecutor(url, context).execute();
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
