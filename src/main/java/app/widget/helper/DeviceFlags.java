package app.widget.helper;

import android.os.Build;

/**
 * Device facts the home index and the widgets use: whether vivo's widget host is there (vivo
 * launchers get their own small layout with square corners), and whether MIUI's widget provider
 * answered (asked once per process; checked says it was asked).
 */
public final class DeviceFlags {
    public static boolean checked;
    public static boolean miuiSupported;

    private DeviceFlags() {
    }

    public static boolean isVivoSupported() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return isVivoSupported();
    }

    public static boolean isEnabled() {
        return isVivoSupported();
    }
}
