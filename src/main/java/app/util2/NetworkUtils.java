/*
 * Answers connectivity questions from the context held by AppContextHolder or from a context
 * passed in. isNetworkAvailable first tries the capabilities API. When that API is missing at
 * runtime, it falls back to scanning every network's state. isOnWifi and getNetworkType instead
 * read the active network's legacy type. The availability path returns false rather than throwing
 * when the context, the service or the lookup fails.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;

import app.common.context.AppContextHolder;
import app.lua.view.util.NetworkType;

public class NetworkUtils {
    public static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    public static boolean hasActiveTransport(ConnectivityManager connectivityManager) {
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // True only when capabilities exist for the active network and they report one of the
        // listed transports; missing capabilities give false.
        return networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(4) || networkCapabilities.hasTransport(2) || networkCapabilities.hasTransport(5) || networkCapabilities.hasTransport(6));
    }

    public static boolean isNetworkAvailable() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return false;
        }
        // A missing context or connectivity service means false before any lookup is tried.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        try {
            return hasActiveTransport(connectivityManager);
        } catch (NoSuchMethodError unused) {
            // older platforms lack the capabilities API
            return isConnectedLegacy(connectivityManager);
        } catch (RuntimeException unused2) {
            // Any other runtime failure from the capabilities lookup counts as offline rather than
            // propagating; NoSuchMethodError is an Error, so it is handled by the branch above
            // instead.
            return false;
        }
    }

    /**
     * Any network in the CONNECTED state counts, not only the active one; a failing call or a null
     * array gives false.
     */
    public static boolean isConnectedLegacy(ConnectivityManager connectivityManager) {
        NetworkInfo[] allNetworkInfo;
        try {
            allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo == null) {
                return false;
            }
        } catch (Exception unused) {
            return false;
        }
        for (NetworkInfo networkInfo : allNetworkInfo) {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a context is set and the active network's legacy type is TYPE_WIFI; no active
     * network, or any other type, gives false.
     */
    public static boolean isOnWifi() {
        Context context = AppContextHolder.appContext;
        String networkName = null;
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            boolean hasNetwork = activeNetworkInfo != null;
            if (hasNetwork) {
                if (hasNetwork && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkName = "wifi";
                } else if (hasNetwork && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkName = "mobile";
                }
            }
        }
        return "wifi".equals(networkName);
    }

    /**
     * NETWORK_NONE when no network is available, else wifi or mobile by the active network's type.
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        // Both a missing active network and one whose isAvailable is false map to NETWORK_NONE.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NONE;
        }
        // Every type other than TYPE_WIFI, ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NETWORK_WIFI : NetworkType.NETWORK_MOBILE;
    }
}
