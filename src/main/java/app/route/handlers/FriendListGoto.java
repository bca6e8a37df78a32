/*
 * Opens the friend-list Lua page from a route request, forwarding source and action taken from the
 * JSON in the query's params entry. execute reads that JSON, wraps both values in a fresh JSON
 * string and launches the page with the request context. When the top tracked activity is a pay
 * sheet, that activity is finished after the launch. Any exception, including unparseable params,
 * is reported through Rifle and the call returns false, as it also does when the request has no
 * context.
 */
package app.route.handlers;

import android.app.Activity;
import android.content.Context;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import app.config.FriendUrls;
import app.guide.tracker.ActivityTracker;
import app.util2.CommonKt;

import com.google.gson.Gson;
import com.mm.rifle.Rifle;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import kotlin.Pair;

public final class FriendListGoto extends GotoAction {
    public FriendListGoto() {
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "FriendList";
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            if (gotoDispatcherParam.context != null) {
                HashMap<String, String> query = gotoDispatcherParam.query;
                JSONObject params = new JSONObject(CommonKt.stringOrDefault(query == null ? null : query.get("params"), null, 1));
                // Missing keys fall back to empty strings, so the forwarded JSON always carries
                // both keys, e.g. {"key_source":"","key_action":"add"}.
                String source = params.optString("source", "");
                String action = params.optString("action", "");
                Activity topActivity = ActivityTracker.getTopActivity();
                if (CommonKt.isPaySheetActivity(topActivity)) {
                    Context context = gotoDispatcherParam.context;
                    String paramsStr = new Gson().toJson(kotlin.collections.MapsKt.mapOf(new Pair<>("key_source", source), new Pair<>("key_action", action)));
                    CommonKt.openLuaPresentLogged(context, FriendUrls.friendListUrl, new java.util.HashMap<>(), 0, 0, 1, paramsStr, -1);
                    // The tracked top activity may be null, so it is checked before finishing,
                    // which happens only after the launch call.
                    if (topActivity != null) {
                        topActivity.finish();
                    }
                } else {
                    Context context = gotoDispatcherParam.context;
                    String paramsStr = new Gson().toJson(kotlin.collections.MapsKt.mapOf(new Pair<>("key_source", source), new Pair<>("key_action", action)));
                    CommonKt.openLuaPresentLogged(context, FriendUrls.friendListUrl, new java.util.HashMap<>(), 0, 0, 1, paramsStr, -1);
                }

                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }

        return false;
    }
}
