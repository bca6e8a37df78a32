/*
 * Handles "TTSchoolSearchPage" by opening a Lua page through openLuaWithCommonParams with one
 * string map. That map is the "params" JSON decoded by Gson into string pairs, with the request's
 * extra map merged over it. Params that cannot be decoded do not stop the route; they fall back to
 * an empty map.
 */
package app.route.handlers;

import android.content.Context;

import app.common2.AppUtilsKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.google.gson.Gson;
import com.mm.rifle.Rifle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SchoolSearchHandler extends GotoAction {
    @Override
    public String getKey() {
        return "TTSchoolSearchPage";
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

            String schoolParams = CommonKt.stringOrDefault(
                    gotoDispatcherParam.query == null ? null : gotoDispatcherParam.query.get("params"),
                    null, 1);

            HashMap<String, String> params;
            try {
                // SearchParamsToken supplies the HashMap<String, String> type, so Gson builds a
                // string map. Any decode failure is caught, and the map is set to null.
                params = new Gson()
                        .fromJson(schoolParams, new SearchParamsToken().getType());
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
                params = null;
            }

            // Gson also returns null for empty input, so that case and a decode failure both end
            // with an empty LinkedHashMap.
            if (params == null) {
                params = new LinkedHashMap<>();
            }

            Map<String, String> extraMap = AppUtilsKt.buildExtraMap(gotoDispatcherParam);
            // Extra-map entries overwrite params entries that have the same key. For example,
            // params {"a":"1"} and extras {"a":"2"} give a=2.
            params.putAll(extraMap);

            Context context = gotoDispatcherParam.context;
            Intrinsics.checkNotNullExpressionValue(context, "gotoDispatcherParam.context");
            CommonKt.openLuaWithCommonParams(
                    context,
                    params
            );

            return true;
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
