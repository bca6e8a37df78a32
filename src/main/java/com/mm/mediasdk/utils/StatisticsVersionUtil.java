/*
 * Turns a dotted version string into an integer by concatenating its first three parts.
 */
package com.mm.mediasdk.utils;

import android.text.TextUtils;

public class StatisticsVersionUtil {

    /**
     * Text after the first "_", and then after the first "-", is dropped, so "8.12.3_beta" gives
     * 8, 12 and 3 and returns 8123. Parts past the third are ignored. Empty input, fewer than
     * three parts or a non-numeric part returns 0.
     */
    public static int getCurrentVersion(String versionStr) {
        if (TextUtils.isEmpty(versionStr)) {
            return 0;
        }
        if (versionStr.contains("_")) {
            versionStr = versionStr.split("_")[0];
        }
        if (versionStr.contains("-")) {
            versionStr = versionStr.split("-")[0];
        }
        String[] versionSplit = versionStr.split("\\.");
        StringBuilder versionBuilder = new StringBuilder();
        if (versionSplit.length >= 3) {
            for (int i = 0; i < 3; i++) {
                versionBuilder.append(versionSplit[i]);
            }
        } else {
            return 0;
        }
        try {
            int currentVersion = Integer.parseInt(versionBuilder.toString());
            return currentVersion;
        } catch (Exception e) {
            return 0;
        }
    }
}
