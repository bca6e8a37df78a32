/*
 * Checks whether a URL starts with one of two fixed https prefixes, and logs a worker-start line.
 */
package app.web.launch;

import android.content.Intent;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

public class LaunchHelper {
    public static boolean isWhitelistedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("https://passport.vendor.example/authorize?redirect_uri=")) {
            return true;
        }
        return url.startsWith("https://www.vendor.example/checkurl/?url=");
    }

    public static void logWorkerStart(Intent intent, String url) {
        // The enabled flag is always logged as false.
        MDLog.i("MWCFactory", "startWorkerBeforeActivityCreate:params @MWCEngine::enabled=%b, @url=%s, @intent=%s", Boolean.valueOf(false), url, intent);
    }
}
