/*
 * Opens the app's own details page in a device app store when the manufacturer is on a fixed list.
 * Otherwise it starts an in-app update from a download URL in the request's JSON params. execute
 * parses the query's "params" first, so malformed JSON lands in the outer catch and returns false.
 * The inner try/catch sends both an unlisted manufacturer and a failed store launch to the update
 * fallback. isAppMarketAvailable reads only Build.MANUFACTURER and shares no state with execute.
 */
package app.route.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import common.toast.ToastUtil;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;

import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import org.json.JSONObject;

public final class AppMarketGotoHandler extends GotoAction {
    /**
     * Routing key for this handler, returned by getKey.
     */
    public static final String KEY_APP_MARKET = "AppMarketGoto";
    @Override
    public String getKey() {
        return KEY_APP_MARKET;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            if (request.context != null) {
                JSONObject params = new JSONObject(CommonKt.stringOrDefault(request.query == null ? null : request.query.get("params"), null, 1));
                try {
                    String packageName = request.context.getPackageName();
                    // Throwing here instead of branching sends an unlisted manufacturer down the
                    // same catch path as a store launch that fails.
                    if (!isAppMarketAvailable()) throw new Exception("对应市场没上架！");
                    String url0 = "market://details?id=";
                    Uri uri0 = Uri.parse(url0 + packageName);
                    Intent intent0 = new Intent(Intent.ACTION_VIEW, uri0);
                    // NEW_TASK lets the launch work when request.context is not an Activity.
                    intent0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    request.context.startActivity(intent0);
                } catch (Exception e) {
                    boolean is64 = Process.is64Bit();
                    // The key depends on process bitness: a 32-bit process reads updateUrl32 and a
                    // 64-bit one reads updateUrl64. A missing key yields "", which leads to the
                    // toast below.
                    String updateUrl = !is64 ? params.optString("updateUrl32", "") : params.optString("updateUrl64", "");
                    if (updateUrl.length() > 0) {
                        // Wraps the URL as a "downloadUrl" entry of an AndroidUpdateApp page link
                        // and dispatches it as a new goto request with the same context.
                        String linkUrl = CommonKt.buildPageJson("AndroidUpdateApp", kotlin.collections.MapsKt.mapOf(new Pair<>("downloadUrl", updateUrl)));
                        new GotoRequest.GotoExecutor(linkUrl, request.context).execute();
                    } else {
                        ToastUtil.show("无法更新", 0);
                    }
                }
                // true means handled even when only the toast was shown; false comes only from a
                // null context or an exception outside the inner catch.
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
    @SuppressWarnings("SimplifiableIfStatement")
    public final boolean isAppMarketAvailable() {
        // Matching is a lowercase substring test, so any manufacturer string containing one of the
        // eight listed names counts; lowercasing uses the default locale.
        if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).indexOf("xiaomi") != -1) return true;
        if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).indexOf("huawei") != -1) return true;
        if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).indexOf("oppo") != -1) return true;
        if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).indexOf("realme") != -1) return true;
        if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).indexOf("oneplus") != -1) return true;
        if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).indexOf("vivo") != -1) return true;
        if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).indexOf("iqoo") != -1) return true;
        return Build.MANUFACTURER.toLowerCase(Locale.getDefault()).indexOf("honor") != -1;
    }
}
