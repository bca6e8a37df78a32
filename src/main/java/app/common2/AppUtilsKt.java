package app.common2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.route.GotoRequest;

/**
 * App-wide helpers for starting pages from a goto.
 */
public final class AppUtilsKt {
    private AppUtilsKt() {
    }

    /** Starts the page with no transition animation. */
    public static void startActivityNoAnim(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /** A copy of the goto's extra parameters (empty when it has none). */
    @SuppressWarnings("rawtypes")
    public static Map buildExtraMap(GotoRequest request) {
        Map<String, String> map = new LinkedHashMap<>();
        if (request != null && request.extras != null) {
            map.putAll(request.extras);
        }
        return map;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
