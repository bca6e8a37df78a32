/*
 * Opens a group chat screen for a route request, reading groupId and source from the JSON in the
 * query's params entry and passing both to GroupChatActivity.start. Params are parsed before the
 * context is checked, so malformed JSON is reported through Rifle even when no context is present.
 * The method returns true only after the start call.
 */
package app.route.handlers;

import android.content.Context;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import com.mm.rifle.Rifle;
import com.pelrotia.tietie.chat.group.GroupChatActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.util2.CommonKt;

public final class GroupChatPageGoto extends GotoAction {
    public GroupChatPageGoto() {
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "GroupChatPage";
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            HashMap<String, String> query = gotoDispatcherParam.query;
            JSONObject params = new JSONObject(CommonKt.stringOrDefault(query == null ? null : query.get("params"), null, 1));
            // Absent keys become empty strings rather than null.
            String groupId = params.optString("groupId", "");
            String source = params.optString("source", "");
            if (gotoDispatcherParam.context != null) {
                Context context = gotoDispatcherParam.context;
                GroupChatActivity.start(context, groupId, source);
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }

        return false;
    }
}
