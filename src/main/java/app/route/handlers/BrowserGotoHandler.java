/*
 * Opens the "url" field of the request's JSON params in whatever activity handles ACTION_VIEW for
 * it. Params come from request.data, and an absent value becomes an empty string. JSONObject
 * rejects an empty string, so the outer catch reports that case and false is returned.
 */
package app.route.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoParams;
import app.route.GotoRequest;

import com.mm.rifle.Rifle;

import java.util.List;

import org.json.JSONObject;

public final class BrowserGotoHandler extends GotoAction {
    public static final String KEY_BROWSER = "BrowserGoto";
    @Override
    public String getKey() {
        return KEY_BROWSER;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean execute(GotoRequest request) {
        try {
            GotoParams data = request.data;
            String params = data == null ? null : data.getParams();
            if (params == null) {
                params = "";
            }
            final JSONObject jsonObject = new JSONObject(params);
            // A missing "url" yields "", and any launch failure caused by it is swallowed below.
            String baseUrl = jsonObject.optString("url");
            Context context = request.context;
            if (context != null) {
                // failures to open the browser are ignored
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(baseUrl));
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }
                // Returns true whenever a context exists, whether or not the browser actually
                // opened.
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
