/*
 * Handles "SchoolReleasePage" by launching SchoolPublishActivity with three strings read from the
 * "params" JSON: source, showType and specialPropJson. Parsing runs before the context check, so a
 * malformed payload is reported even when there is no context. Missing keys become empty strings,
 * and any failure returns false.
 */
package app.route.handlers;

import android.content.Context;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;
import com.pelrotia.tietie.school.SchoolPublishActivity;

import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SchoolReleaseHandler extends GotoAction {
    @Override
    public String getKey() {
        return "SchoolReleasePage";
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            JSONObject data = new JSONObject(CommonKt.stringOrDefault(
                    gotoDispatcherParam.query == null ? null : gotoDispatcherParam.query.get("params"),
                    null, 1));

            // With "" as the fallback, absent keys reach the activity as "" and not null. A nested
            // object under specialPropJson is passed as its JSON text, since optString turns
            // non-string values into strings.
            String source = data.optString("source", "");
            String showType = data.optString("showType", "");
            String specialPropJson = data.optString("specialPropJson", "");

            if (gotoDispatcherParam.context == null) {
                return false;
            }

            Context context = gotoDispatcherParam.context;
            Intrinsics.checkNotNullExpressionValue(context, "gotoDispatcherParam.context");
            // optString with a non-null fallback returns a string, so these checks pass; the
            // context check is already covered by the early return.
            Intrinsics.checkNotNullExpressionValue(source, "source");
            Intrinsics.checkNotNullExpressionValue(showType, "showType");
            Intrinsics.checkNotNullExpressionValue(specialPropJson, "specialPropJson");

            SchoolPublishActivity.Companion.launch(
                    context,
                    source,
                    showType,
                    specialPropJson
            );

            return true;
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
