package app.route.handlers;

import android.app.Activity;

import app.config.ProfileUrls;
import app.lifecycle.ActivityTracker;
import app.util2.CommonKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import com.google.gson.Gson;
import com.mm.rifle.Rifle;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ActiveSuccessGotoHandler extends GotoAction {
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "ACTIVE_SUCCESS_GOTO";
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            HashMap<String, String> query = request.query;
            String json = CommonKt.stringOrDefault(query == null ? null : query.get("params"), null, 1);
            JSONObject object = new JSONObject(json);
            String dataString = object.optString("extraInitMapStr", "");
            boolean fromFriend = Intrinsics.areEqual(object.optString("fromFriend", "0"), "1");
            Activity activity = ActivityTracker.getForegroundActivity();
            if (activity instanceof androidx.fragment.app.FragmentActivity) {
                // The page also closes when the pay sheet is on top
                boolean needClose = fromFriend;
                if (!needClose && CommonKt.isPaySheetActivity(app.guide.tracker.ActivityTracker.getTopActivity())) {
                    needClose = true;
                }
                Gson gson = new Gson();
                Pair[] pairs = new Pair[]{new Pair<>("fromFriend", needClose ? "1" : ""), new Pair<>("data", dataString)};
                String param = gson.toJson(kotlin.collections.MapsKt.mapOf(pairs));
                String url = ProfileUrls.activeSuccessUrl;
                CommonKt.openLuaPresentLogged((androidx.fragment.app.FragmentActivity) activity, url, new java.util.HashMap<>(), 0, 470, 1, param ,-1);
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
