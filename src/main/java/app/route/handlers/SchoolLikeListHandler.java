/*
 * Handles "SchoolLikeList" by opening the school like-list Lua page with the request's extra map
 * and 530 as the fifth argument of the open call. Without a context it returns false, and any
 * exception is reported and returns false.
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

public final class SchoolLikeListHandler extends GotoAction {


    @Override
    public String getKey() {
        return "SchoolLikeList";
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
                // The extras come only from buildExtraMap. The raw "params" string is not passed
                // on, so the data argument stays "".
                Map<String, String> stringMap = AppUtilsKt.buildExtraMap(gotoDispatcherParam);

                CommonKt.openLuaPresentLogged(
                        context,
                        SchoolUrls.schoolLikeListUrl,
                        stringMap,
                        0,
                        530,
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
