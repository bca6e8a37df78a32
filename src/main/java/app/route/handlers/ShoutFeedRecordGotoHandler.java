/*
 * Handles the ShoutFeedRecord route from an Activity context. It starts SpeakerActivity without a
 * transition animation and passes the params JSON's userId under the key_userid extra. It returns
 * true once started. A non-Activity context or any exception yields false, and exceptions are
 * dropped without reporting.
 */
package app.route.handlers;

import android.app.Activity;
import android.content.Intent;

import app.util2.CommonKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.common2.AppUtilsKt;

import com.pelrotia.tietie.camera.speak.SpeakerActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class ShoutFeedRecordGotoHandler extends GotoAction {
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "ShoutFeedRecord";
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            if (request.context instanceof Activity) {
                Intent intent = new Intent(request.context, SpeakerActivity.class);
                HashMap<String, String> query = request.query;
                JSONObject json = new JSONObject(CommonKt.stringOrDefault(query == null ? null : query.get("params"), null, 1));
                // A missing userId gives an empty string, and the activity still starts.
                String string = json.optString("userId");
                intent.putExtra("key_userid", string);
                AppUtilsKt.startActivityNoAnim(request.context, intent);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
