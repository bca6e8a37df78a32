/*
 * Opens the group-member Lua page, passing the query's params entry through as raw text without
 * parsing it. The page host gets a test- prefix when the stored intranet flag equals 1; otherwise
 * the plain host is used. Returns true once the page is opened and false when the request has no
 * context, and prints the stack trace of any exception instead of reporting it.
 */
package app.route.handlers;

import android.content.Context;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import app.util2.CommonKt;

import java.util.HashMap;
import java.util.List;

import app.text.StringUtils2;

import app.storage.kv.DataStoreStorageKt;

public final class GroupMemberGoto extends GotoAction {
    public GroupMemberGoto() {
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "GroupMemberGoto";
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            Context context = gotoDispatcherParam.context;
            if (context != null) {
                HashMap<String, String> query = gotoDispatcherParam.query;
                // A missing query or params entry yields an empty string here.
                String params = StringUtils2.orEmpty(query == null ? null : query.get("params"));
                // Intranet builds use the test host
                boolean intranet = DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1;

                String url = "https://" + (intranet ? "test-" : "") + "m.example/fep/app/LuaProject/GroupManager/v-/2.x/sources/memberIndexMua.lua?_bid=1004189";
                CommonKt.openLuaPresentLogged(context, url, new java.util.HashMap<>(), 0, 0, 1, params, -1);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
