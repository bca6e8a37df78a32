/*
 * Handles "TTEditInformation" by opening the edit-information Lua page with the extra map built
 * from the request. It returns true once the open call returns and false when the request has no
 * context. Any exception is reported before it returns false.
 */
package app.route.handlers;

import android.content.Context;

import app.common2.AppUtilsKt;
import app.config.ProfileUrls;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;

import java.util.List;
import java.util.Map;

public final class EditInformationHandler extends GotoAction {
    @Override
    public String getKey() {
        return "TTEditInformation";
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            Context context = gotoDispatcherParam.context;
            if (context != null) {
                // This map goes straight to the open call; EditNameHandler copies its map into a
                // new one first.
                Map<String, String> stringMap = AppUtilsKt.buildExtraMap(gotoDispatcherParam);
                CommonKt.openLuaPresentLogged(
                        context,
                        ProfileUrls.editInformationUrl,
                        stringMap,
                        0,
                        0,
                        1,
                        "",
                        -1
                );
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
