package app.widget.helper;

import android.os.Build;

/**
 * Device facts the home index reports: whether vivo's widget host is there, and whether MIUI's
 * widget provider answered (asked once per process; checked says it was asked).
 */
public final class DeviceFlags {
    public static boolean checked;
    public static boolean miuiSupported;

    private DeviceFlags() {
    }

    public static boolean isVivoSupported() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
