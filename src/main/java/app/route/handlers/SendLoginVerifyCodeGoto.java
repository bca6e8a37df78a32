/*
 * Opens the login verification-code Lua page as a single task, picking the test- host prefix when
 * the stored intranet flag equals 1. Exceptions from the launch are reported through Rifle and
 * make the call return false.
 */
package app.route.handlers;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import app.util2.CommonKt;
import app.storage.kv.DataStoreStorageKt;

import com.mm.rifle.Rifle;

import java.util.List;

public final class SendLoginVerifyCodeGoto extends GotoAction {
    public SendLoginVerifyCodeGoto() {
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "SendLoginVerifyCodeGoto";
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        boolean result = false;

        try {
            if (gotoDispatcherParam.context != null) {
                String url = "https://" + ((DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1) ? "test-" : "") + "m.example/fep/app/LuaProject/Login/v-/2.x/sources/sendVerifyIndexMua.lua?_bid=1003814";
                // Only the route context is used; no query values from the request are forwarded
                // to the page.
                CommonKt.openLuaSingleTask(gotoDispatcherParam.context, url, new java.util.HashMap<>(), "", "0");
            }

            result = true;
            return result;
        } catch (Exception e) {
            Rifle.reportException(e);
            return false;
        }
    }
}
