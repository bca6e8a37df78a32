/*
 * Handles the AndroidUpdateApp route. It reads downloadUrl from the params JSON and passes it,
 * with a fixed title and the APK MIME type, to DownloadHelper.downloadOrOpen on the top tracked
 * activity. It returns true only when that call is made.
 */
package app.route.handlers;

import android.app.Activity;

import app.download.DownloadHelper;
import app.guide.tracker.ActivityTracker;
import app.util2.CommonKt;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import com.mm.rifle.Rifle;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class AndroidUpdateAppGotoHandler extends GotoAction {
    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "AndroidUpdateApp";
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            HashMap<String, String> query = request.query;
            JSONObject json = new JSONObject(CommonKt.stringOrDefault(query == null ? null : query.get("params"), null, 1));
            String downloadUrl = json.optString("downloadUrl", "") ;
            Activity foregroundActivity = ActivityTracker.getTopActivity();
            // Both a top activity and a non-empty URL are required. An absent downloadUrl becomes
            // "" and the method returns false.
            if (foregroundActivity != null && !(downloadUrl == null || downloadUrl.length() == 0)) {
                DownloadHelper.downloadOrOpen(foregroundActivity, downloadUrl, "贴贴升级", "application/vnd.android.package-archive");
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            // Malformed params end here and give false after the exception is reported.
            Rifle.reportException(e);
            return false;
        }
    }
}
