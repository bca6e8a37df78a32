package app.mk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.common.context.AppContextHolder;

/** Whether a network is connected, and its type name ("wifi", "mobile" or "none"). */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    private static NetworkInfo active() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = active();
        return info != null && info.isConnected();
    }

    public static String getNetType() {
        NetworkInfo info = active();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
