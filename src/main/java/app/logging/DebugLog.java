package app.logging;

import android.util.Log;

/**
 * 日志信息
 */
public class DebugLog {
    /**
     * Defaults to false, so every method here logs nothing until this is set true.
     */
    public static boolean IS_DEBUG;

    public static void debug(String s, String s1) {
        if(!DebugLog.IS_DEBUG) {
            return;
        }

        // All four methods add the same prefix.
        Log.d(s, "mk---" + s1);
    }

    public static void error(String s, String s1) {
        if(!DebugLog.IS_DEBUG) {
            return;
        }

        Log.e(s, "mk---" + s1);
    }

    public static void info(String s, String s1) {
        if(!DebugLog.IS_DEBUG) {
            return;
        }

        Log.i(s, "mk---" + s1);
    }

    public static void warn(String s, String s1) {
        if(!DebugLog.IS_DEBUG) {
            return;
        }

        Log.w(s, "mk---" + s1);
    }
}
