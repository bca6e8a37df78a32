/*
 * Opens the one-key login Lua page for the "OneKeyLoginGoto" key: execute builds the page URL,
 * collects the request's extras through buildExtraMap and opens the page as a single task through
 * openLuaSingleTask.
 */
package app.route.handlers;

import android.content.Context;

import app.util2.CommonKt;
import app.common2.AppUtilsKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import com.common.store.kv.core.KV;
import com.mm.rifle.Rifle;

import java.util.List;
import java.util.Map;

public final class OneKeyLoginGoto extends GotoAction {
    @Override
    public boolean execute(GotoRequest request) {
        try {
            Context context = request.context;
            if (context != null) {
                Map<String, String> extras = AppUtilsKt.buildExtraMap(request);
                StringBuilder luaPath = new StringBuilder();
                luaPath.append("https://");
                // When KV.getInt for the environment key yields 1 the host gets a "test-" prefix;
                // any other value keeps the plain host.
                luaPath.append(KV.getInt("config_v2_sp_67_Intranet_environment", Integer.valueOf(0)) == 1 ? "test-" : "");
                luaPath.append("m.client.example/fep/app/ClientLuaProject/Login/v-/2.x/sources/autoLoginIndexMua.lua?_bid=1003814");
               CommonKt.openLuaSingleTask(context, luaPath.toString(), extras, "", "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Rifle.reportException(e);
            return false;
        }
        // A null context opens nothing yet still returns true; only an exception returns false.
        return true;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "OneKeyLoginGoto";
    }
}
