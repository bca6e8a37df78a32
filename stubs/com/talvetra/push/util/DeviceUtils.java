// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: device facts.
package com.talvetra.push.util;

import android.os.Build;

public final class DeviceUtils {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModle() {
        return Build.MODEL;
    }
}
