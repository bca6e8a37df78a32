/*
 * Handles the ACTIVE_SUCCESS_GOTO route. It reads a JSON object from the params query value and,
 * when the foreground activity is a FragmentActivity, does one of two things, chosen by a remote
 * switch. It either shows a native dialog built from the embedded list response, or opens a Lua
 * page with a repacked parameter map. Every path returns false, and any exception thrown while
 * parsing or showing is reported and swallowed.
 */
package app.route.handlers;

import android.app.Activity;

import app.config.ProfileUrls;
import app.lifecycle.ActivityTracker;
import app.lua.config.GroupSendSwitch;
import app.util2.CommonKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import com.google.gson.Gson;
import com.pelrotia.tietie.friend.ActiveListResp;
import com.pelrotia.tietie.guide.ActiveSuccessData;
import com.pelrotia.tietie.guide.ActiveSuccessDialog;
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
            // The result of stringOrDefault goes straight into the JSONObject constructor, so
            // unparsable params throw into the catch below.
            String json = CommonKt.stringOrDefault(query == null ? null : query.get("params"), null, 1);
            JSONObject object = new JSONObject(json);
            // The raw string is used twice: it is parsed into ActiveListResp for the dialog, and
            // it is forwarded unchanged as the data field of the Lua parameters.
            String dataString = object.optString("extraInitMapStr", "");
            // Only the exact string "1" counts. An absent field defaults to "0", which gives
            // false.
            boolean fromFriend = Intrinsics.areEqual(object.optString("fromFriend", "0"), "1");
            Activity activity = ActivityTracker.getForegroundActivity();
            // Both paths need a FragmentActivity, one for its fragment manager and one for the Lua
            // present call. Any other foreground activity shows nothing and falls through to
            // return false.
            if (activity instanceof androidx.fragment.app.FragmentActivity) {
                // The page also closes when the pay sheet is on top
                boolean needClose = fromFriend;
                if (!needClose && CommonKt.isPaySheetActivity(app.guide.tracker.ActivityTracker.getTopActivity())) {
                    needClose = true;
                }
                Gson gson = new Gson();
                // The remote switch other than 1 shows the native dialog in place of the Lua page.
                if (GroupSendSwitch.instance().getActiveSucControlB() != 1) {
                    ActiveListResp resp = gson.fromJson(dataString, ActiveListResp.class);
                    // Null response fields get defaults: 0 for canUpgrade and canInvite, an empty
                    // list for friends, and -1 for friendsCnt.
                    ActiveSuccessDialog.Companion.show(new ActiveSuccessData(CommonKt.stringOrDefault(resp.getTitle(), null, 1), CommonKt.stringOrDefault(resp.getText(), null, 1),
                            resp.getCanUpgrade() == null ? 0 : resp.getCanUpgrade(), resp.getCanInvite() == null ? 0 : resp.getCanInvite(),
                            resp.getFriends() == null ? java.util.Collections.emptyList() : resp.getFriends(), resp.getFriendsCnt() == null ? -1 : resp.getFriendsCnt()),
                            fromFriend, dataString, ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), activity);
                    // The dialog path also returns false, so the caller sees the same result
                    // whether a dialog appeared or not.
                    return false;
                }
                // needClose is sent as "1" or as an empty string, never "0". For example,
                // fromFriend "0" with the pay sheet on top still sends "1".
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
