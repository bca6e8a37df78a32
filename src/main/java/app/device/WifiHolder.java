/*
 * Resolves the Wi-Fi manager and its current connection info once, when the class first loads. If
 * no app context is set then, or the service is absent, the fields stay null and are never looked
 * up again.
 */
package app.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.common.context.AppContextHolder;

/** The Wi-Fi service and its connection, read once from the app context. */
public final class WifiHolder {
    public static WifiManager wifiManager;
    public static WifiInfo wifiInfo;

    static {
        Context context = AppContextHolder.context;
        if (context != null) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        }
    }
}
