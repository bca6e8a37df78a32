/*
 * Opens the chat screen for the "remoteId" in the query's JSON params. It passes the "source" and
 * an empty fourth argument to ChatActivity.Companion.launch.
 */
package app.route.handlers;

import android.content.Context;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;
import com.pelrotia.tietie.chat.ChatActivity;

import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("ConstantConditions")
public final class SingleChatGotoHandler extends GotoAction {
    public static final String KEY_SINGLE_CHAT = "SingleChatPage";
    @Override
    public String getKey() {
        return KEY_SINGLE_CHAT;
    }
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            // Params are parsed before the context check, so invalid JSON is reported even when
            // there is no context.
            JSONObject params = new JSONObject(CommonKt.stringOrDefault(request.query == null ? null : request.query.get("params"), null, 1));
            // Missing keys become "", and launch is still called with them.
            String uid = params.optString("remoteId", "");
            String source = params.optString("source", "");
            if (request.context != null) {
                ChatActivity.Companion companion = ChatActivity.Companion;
                Context context = request.context;
                companion.launch(context, uid, source, "");
                // true after launch; a null context returns false.
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }

}
