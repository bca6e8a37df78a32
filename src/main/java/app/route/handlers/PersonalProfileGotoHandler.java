/*
 * Opens the profile page at ProfileUrls.profileUrl through openLuaPresentLogged. It passes the
 * remote id, the request's extra map and a resolved source. The source comes from the query
 * params' "source", then falls back to the "source" entry of request.extras, then to "".
 */
package app.route.handlers;

import android.content.Context;

import app.text.StringUtils2;
import app.config.ProfileUrls;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;
import app.common2.AppUtilsKt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PersonalProfileGotoHandler extends GotoAction {
    public static final String KEY_PERSONAL_PROFILE = "PersonalProfile";
    @Override
    public String getKey() {
        return KEY_PERSONAL_PROFILE;
    }
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean execute(GotoRequest request) {
        try {
            Context context = request.context;
            if (context != null) {
                JSONObject params = new JSONObject(CommonKt.stringOrDefault(request.query == null ? null : request.query.get("params"), null, 1));
                String uid = CommonKt.stringOrDefault(params.optString("remoteId"), null, 1);
                String source = CommonKt.stringOrDefault(params.optString("source"), null, 1);
                String sourceExtra = CommonKt.stringOrDefault(request.extras==null?null:request.extras.get("source"), null, 1);

                // The param source wins; the extras source is used only when the param one is
                // empty.
                if (!StringUtils2.isNotEmpty(source)) {
                    if(StringUtils2.isNotEmpty(sourceExtra)) source = sourceExtra;
                    else source = "";
                }
                // LinkedHashMap keeps insertion order: remoteId first, then the extras, then
                // source.
                HashMap<String,Object> hashMap = new LinkedHashMap<>();
                hashMap.put("remoteId",uid);

                Map<String,Object> extras = AppUtilsKt.buildExtraMap(request);
                // Extras can overwrite remoteId if they hold that key. The put after this makes
                // the resolved source replace any "source" coming from the extras.
                hashMap.putAll(extras);
                hashMap.put("source", source);

                CommonKt.openLuaPresentLogged(context, ProfileUrls.profileUrl, (Map) hashMap, 0, 0, 1, "", -1);
                return true;
            }
        } catch (Exception e) {
            // Failures are only printed, not reported, and the method returns false.
            e.printStackTrace();
        }
        return false;
    }
}
