/*
 * Handles "TTSchoolmate" by opening the schoolmate Lua page with the request extras, 499 as the
 * fifth argument of the open call, and the "extraInitMap" object from the "params" JSON as its
 * data string. A missing context returns false. Malformed params or any other exception is
 * reported and returns false.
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

import org.json.JSONObject;

public final class SchoolmateHandler extends GotoAction {
    @Override
    public String getKey() {
        return "TTSchoolmate";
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
                JSONObject data = new JSONObject(CommonKt.stringOrDefault(
                        gotoDispatcherParam.query == null ? null : gotoDispatcherParam.query.get("params"),
                        null, 1));

                JSONObject extraInitMap = data.optJSONObject("extraInitMap");
                // A missing or non-object "extraInitMap" is sent as "". A present one is written
                // out again as compact JSON text, so {"id":"7"} is passed as that string.
                String schoolParams = extraInitMap == null ? "" : extraInitMap.toString();
                Map<String, String> stringMap = AppUtilsKt.buildExtraMap(gotoDispatcherParam);
                CommonKt.openLuaPresentLogged(
                        context,
                        SchoolUrls.schoolmateUrl,
                        stringMap,
                        0,
                        499,
                        1,
                        schoolParams,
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
