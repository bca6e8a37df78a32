/*
 * Opens the personal settings center as a Lua page: for a non-null context, the extra map built
 * from the request is passed with ProfileUrls.personalCenterUrl to CommonKt.openLuaPresentLogged.
 */
package app.route.handlers;

import android.content.Context;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.common2.AppUtilsKt;
import app.config.ProfileUrls;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;

import java.util.List;
import java.util.Map;

public final class PersonalSettingCenterHandler extends GotoAction {
    @Override
    public String getKey() {
        return "TTPersonalSettingCenter";
    }

    @Override
    public boolean execute(GotoRequest gotoRequest) {
        try {
            Context context = gotoRequest.context;
            if (context != null) {
                Map<String, String> data = AppUtilsKt.buildExtraMap(gotoRequest);
                CommonKt.openLuaPresentLogged(context, ProfileUrls.personalCenterUrl,
                        data, 0, 0, 1, "", -1);
                return true;
            }
        } catch (Exception e) {
            // A null context or any thrown exception yields false; exceptions are also reported
            // through Rifle.
            Rifle.reportException(e);
        }
        return false;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }
}
