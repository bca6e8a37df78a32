/*
 * Opens the image preview screen for a route request: it parses the JSON in the request's "params"
 * query value, reads its "img" field and starts ImagePreviewActivity with that value.
 */
package app.route.handlers;

import android.content.Context;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;
import com.pelrotia.tietie.common.ImagePreviewActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class ImagePreviewHandler extends GotoAction {
    @Override
    public String getKey() {
        return "TTImagePreviewPage";
    }

    @Override
    public boolean execute(GotoRequest gotoRequest) {
        try {
            Context context = gotoRequest.context;
            if (context == null) {
                return false;
            }
            HashMap<String, String> query = gotoRequest.query;
            String params = CommonKt.stringOrDefault(query == null ? null : query.get("params"), null, 1);
            String img = new JSONObject(params).optString("img", "");
            // An absent or empty "img" opens nothing, yet the method still returns true.
            if (img.length() > 0) {
                ImagePreviewActivity.start(context, img);
            }
            return true;
        } catch (Exception e) {
            Rifle.reportException(e);
            return false;
        }
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }
}
