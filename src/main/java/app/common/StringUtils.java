/*
 * Null-tolerant wrappers over TextUtils.isEmpty, which treats null and zero-length sequences alike
 * as empty.
 */
package app.common;

import android.text.TextUtils;

/** Null-safe string checks. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean notEmpty(CharSequence s) {
        return isNotEmpty(s);
    }

    /**
     * Maps null to an empty string; any other value, blank included, comes back unchanged.
     */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
