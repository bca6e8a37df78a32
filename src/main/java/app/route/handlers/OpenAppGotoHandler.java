/*
 * Launches the "url" from the query's JSON params as an ACTION_VIEW intent. If that launch throws,
 * it tries "backupUrl" the same way. Both keys default to "", and a null context skips the launch
 * silently.
 */
package app.route.handlers;

import android.content.Intent;
import android.net.Uri;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;

import java.util.List;

import org.json.JSONObject;

public final class OpenAppGotoHandler extends GotoAction {
    public static final String KEY_OPEN_APP = "OpenAppGoto";
    @Override
    public String getKey() {
        return KEY_OPEN_APP;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            JSONObject params = new JSONObject(CommonKt.stringOrDefault(request.query == null ? null : request.query.get("params"), null, 1));
            String url = params.optString("url","");
            String backupUrl = params.optString("backupUrl","");
            // Only an exception from this block triggers the backup; a null context does not.
            try {
                Uri uri0 = Uri.parse(url);
                Intent intent0 = new Intent(Intent.ACTION_VIEW, uri0);
                intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (request.context != null)
                    request.context.startActivity(intent0);
            }catch (Exception e){
                // A failure in the backup launch escapes to the outer catch and is reported.
                Uri uri1 = Uri.parse(backupUrl);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (request.context != null)
                    request.context.startActivity(intent1);
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        // The method returns false on every path, including a successful launch.
        return false;
    }
}
