package app.util2;

import android.os.Build;

/**
 * The device's model and Android SDK level, as the user agent and the device checks send them.
 */
public final class SdkInfo {
    private SdkInfo() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceInfo() {
        return String.valueOf(getSdkVersion());
    }
}
