/*
 * Reports to the web page which named apps have their Android package installed. run walks each
 * key of the packages JSON, reads the nested "pkg_android" string, and records 1 or 0 under the
 * same key. The result goes as JSON text to the bridge's sendCallback with the stored callbackId.
 */
package app.bridge.file;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galravan.mdlog.MDLog;

import java.util.Iterator;

import app.text.StringUtils2;

import org.json.JSONObject;

public class AppInstallChecker implements Runnable {
    public final JsBridgeBase bridge;
    public final JSONObject packages;
    public final Context context;
    public final String callbackId;

    public AppInstallChecker(final JsBridgeBase weexBridge, JSONObject packages, final Context context, final String callbackId) {
        this.bridge = weexBridge;
        this.packages = packages;
        this.context = context;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        try {
            JSONObject state = new JSONObject();
            Iterator<String> appNames = packages.keys();
            while (appNames.hasNext()) {
                String appName = appNames.next();
                // optJSONObject gives null for values that are not objects, so those names are
                // left out rather than reported as 0. For example,
                // {"a":{"pkg_android":"x.y"},"b":"z"} yields {"a":1} or {"a":0}, with no "b".
                JSONObject appPackages = packages.optJSONObject(appName);
                if (appPackages != null) {
                    String androidPackage = appPackages.optString("pkg_android");
                    // 1 when the Android package is installed, otherwise 0
                    int installState = StringUtils2.isNotEmpty(androidPackage) && isInstalled(context, androidPackage) ? 1 : 0;
                    state.put(appName, installState);
                }
            }
            // Any exception in the loop or here is only logged, and then no callback is sent.
            bridge.sendCallback(callbackId, state.toString());
        } catch (Exception e) {
            MDLog.printErrStackTrace("n", e);
        }
    }

    /**
     * A successful package lookup counts as installed, and any Throwable, including the not-found
     * error for a missing package, gives false.
     */
    private boolean isInstalled(final Context context, final String pkg) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // API 28 and above ask for signing certificates and older versions for signatures; the
            // returned info is unused, and only whether the call succeeds matters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES);
            } else {
                packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            }
            return true;
        } catch (Throwable e) {
            MDLog.printErrStackTrace("n", e);
            return false;
        }
    }

}
