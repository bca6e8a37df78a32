/*
 * Handles "FeedPublicPage" in one of two ways, chosen by the "params" JSON. With showImmediately
 * "1" it opens the public feed dialog Lua page and passes the request extras, the launcher's
 * request code and the "extraInitMap" object as a string. Otherwise it hands that same string to
 * sendExtraPush and opens nothing here. Both branches return true; a null context or any exception
 * returns false.
 */
package app.route.handlers;

import android.content.Context;

import app.common2.AppUtilsKt;
import app.config.FeedPageLauncher;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class FeedPublicHandler extends GotoAction {


    @Override
    public String getKey() {
        return "FeedPublicPage";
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
                // Whatever stringOrDefault gives back must be valid JSON, or the JSONObject
                // constructor throws and the catch below reports it.
                JSONObject data = new JSONObject(CommonKt.stringOrDefault(
                        gotoDispatcherParam.query == null ? null : gotoDispatcherParam.query.get("params"),
                        null, 1));

                JSONObject extraInitMap = data.optJSONObject("extraInitMap");
                // A missing or non-object "extraInitMap" becomes "", so both branches still get a
                // string.
                String schoolParams = extraInitMap == null ? "" : extraInitMap.toString();

                // With no fallback given, optString returns "" for an absent key, so only an
                // explicit "1" opens the dialog.
                String showImmediately = data.optString("showImmediately");

                if (Intrinsics.areEqual(showImmediately, "1")) {

                    CommonKt.openLuaPresentLogged(
                            context,
                            FeedPageLauncher.publicFeedDialogUrl,
                            stringMap,
                            0,
                            FeedPageLauncher.requestCode,
                            1,
                            schoolParams,
                            -1
                    );
                } else {


                    AppUtilsKt.sendExtraPush(schoolParams);
                }
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
