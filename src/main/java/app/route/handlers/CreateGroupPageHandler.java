/*
 * Handles "TTCreateGroupPage" by building a create-group Lua page URL and opening it as a
 * presented page with an empty map and no data. The host gets a "test-" prefix when the stored
 * intranet-environment setting is 1. Exceptions are printed instead of reported, and the method
 * then returns false.
 */
package app.route.handlers;

import android.content.Context;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.storage.kv.DataStoreStorageKt;
import app.util2.CommonKt;

import java.util.List;

public final class CreateGroupPageHandler extends GotoAction {

    @Override
    public String getKey() {
        return "TTCreateGroupPage";
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            if (gotoDispatcherParam.context == null) {
                return false;
            }
            Context context = gotoDispatcherParam.context;
            // The stored int defaults to 0, so without a saved value the plain host is used; only
            // exactly 1 picks the prefixed host.
            String h = (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0)==1)==true ? "test-" : "";
            String url = "https://"+h+"m.app.example/fep/app/LuaProject/creategroup/v-/1.x/sources/indexMua.lua?_bid=1004340";
            CommonKt.openLuaPresentLogged(
                    context,
                    url,
                    new java.util.HashMap<>(),
                    0,
                    0,
                    1,
                    "",
                    -1
            );
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
