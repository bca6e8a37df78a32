/*
 * Handles "EditNamePage" by opening the change-username Lua page with the request's extra map as
 * its parameters. The context is checked for null first, and any exception is reported through
 * Rifle and returns false.
 */
package app.route.handlers;

import android.content.Context;

import app.config.ProfileUrls;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.common2.AppUtilsKt;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class EditNameHandler extends GotoAction {

    @Override
    public String getKey() {
        return "EditNamePage";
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

            // The extras are copied into a new LinkedHashMap, so the open call gets its own map,
            // in the source map's iteration order, and not the object that buildExtraMap returned.
            Map<String, String> hashMap = new LinkedHashMap<>();
            Map<String, String> stringMap = AppUtilsKt.buildExtraMap(gotoDispatcherParam);
            hashMap.putAll(stringMap);
            Context context = gotoDispatcherParam.context;
            // This check throws only on null, and the early return above already rules that out.
            Intrinsics.checkNotNullExpressionValue(context, "gotoDispatcherParam.context");
            CommonKt.openLuaPresentLogged(
                    context,
                    ProfileUrls.changeUsernameUrl,
                    hashMap,
                    0,
                    0,
                    1,
                    "",
                    -1
            );
            return true;

        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
