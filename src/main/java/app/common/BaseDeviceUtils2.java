package app.common;

import android.app.Activity;

import android.os.Build;

import androidx.core.view.WindowCompat;

/** Device and ROM helpers. */
public class BaseDeviceUtils2 {
    /** Dark (true) or light (false) status bar icons, through the window's insets controller. */
    public static void applyStatusBarMode(Activity activity, boolean dark) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(dark);
    }

    /**
     * Whether the ROM, or the device, is one whose WebSettings can't give the default user agent on
     * Android 8.0; none is known here, so the plain path is taken.
     */
    public static boolean isCompatRom() {
        return false;
    }

    public static boolean isCompatDevice() {
        return false;
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHonor() {
        return "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Readies what the OAID SDK needs before its first call. The SDK here (a stand-in) has no
     * native part to load, so there is nothing to do.
     */
    public static void prepare() {
    }
}
