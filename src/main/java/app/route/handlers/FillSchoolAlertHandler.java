/*
 * Handles "TTFillSchoolAlert" by opening the fill-school Lua page with the request's extra map and
 * the value 300 as the fifth argument of the open call. It returns true after the call and false
 * when there is no context. Exceptions are reported before it returns false.
 */
package app.route.handlers;

import android.content.Context;

import app.common2.AppUtilsKt;
import app.config.SchoolUrls;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;

import java.util.List;
import java.util.Map;

public final class FillSchoolAlertHandler extends GotoAction {
    @Override
    public String getKey() {
        return "TTFillSchoolAlert";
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
                Map<String, String> stringMap = AppUtilsKt.buildExtraMap(gotoDispatcherParam);
                // Apart from the URL and the 300, these arguments are the same as those the
                // edit-information route uses.
                CommonKt.openLuaPresentLogged(
                        context,
                        SchoolUrls.fillSchoolUrl,
                        stringMap,
                        0,
                        300,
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
