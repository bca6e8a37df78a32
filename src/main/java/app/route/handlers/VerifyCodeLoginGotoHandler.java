/*
 * Handles the VerifyCodeLoginGoto route. It turns off sync mode on the DNS entrance, builds extras
 * from the request with buildExtraMap, and opens the verify-code login Lua page as a single task.
 * The host gets a test- prefix when the intranet flag equals 1.
 */
package app.route.handlers;

import android.content.Context;

import app.util2.CommonKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.storage.kv.DataStoreStorageKt;
import app.common2.AppUtilsKt;

import com.talvetra.mmdns.MDDNSEntrance;
import com.mm.rifle.Rifle;

import java.util.List;
import java.util.Map;

public final class VerifyCodeLoginGotoHandler extends GotoAction {
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "VerifyCodeLoginGoto";
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            Context context = request.context;
            if (context != null) {
                // This is set on the shared getInstance() object before the page opens, and this
                // handler does not restore it.
                MDDNSEntrance.getInstance().setSyncMode(false);
                Map<String, String> extras = AppUtilsKt.buildExtraMap(request);
                String indexName;
                // Intranet environment switches to the test host
                if (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) != 1) {
                    indexName = "";
                } else {
                    indexName = "test-";
                }
                String url = "https://" + indexName + "m.service.example/fep/app/LuaProject/Login/v-/2.x/sources/verifyLoginIndexMua.lua?_bid=1003814";
                CommonKt.openLuaSingleTask(context, url, extras, "", "0");

            }
            // true is returned even when the context is null and nothing opened. Only an exception
            // gives false.
            return true;
        } catch (Exception e) {
            Rifle.reportException(e);
            return false;
        }
    }

}
