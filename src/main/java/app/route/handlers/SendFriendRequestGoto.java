/*
 * Opens the send-request Lua page transparently, passing the extraInitMapStr value taken from the
 * JSON in the query's params entry. Returns true after the launch and false when the context is
 * null. JSON parse errors are reported through Rifle and also yield false.
 */
package app.route.handlers;

import android.content.Context;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import app.config.FriendUrls;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class SendFriendRequestGoto extends GotoAction {
    public SendFriendRequestGoto() {
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "send_friend_request";
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            Context context = gotoDispatcherParam.context;
            if (context != null) {
                HashMap<String, String> query = gotoDispatcherParam.query;
                String extraStr = (new JSONObject(CommonKt.stringOrDefault(query == null ? null : query.get("params"), null, 1)))
                        .optString("extraInitMapStr", "{}");
                CommonKt.openLuaTransparent(context, FriendUrls.sendRequestUrl, new java.util.HashMap<>(), extraStr);
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }

        return false;
    }
}
