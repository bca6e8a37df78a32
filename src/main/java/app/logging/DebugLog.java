/*
 * Static wrappers over Android Log at debug, error, info and warn levels; each method returns
 * without logging unless the shared IS_DEBUG flag is true, and prefixes every message with
 * "mk---".
 */
package app.logging;

import android.util.Log;

/**
 * 日志信息
 */
public class DebugLog {
    /**
     * Starts as false, so every method logs nothing until a caller sets this flag.
     */
    public static boolean IS_DEBUG;

    public static void debug(String tag, String message) {
        if(!DebugLog.IS_DEBUG) {
            return;
        }

        Log.d(tag, "mk---" + message);
    }

    public static void error(String tag, String message) {
        if(!DebugLog.IS_DEBUG) {
            return;
        }

        Log.e(tag, "mk---" + message);
    }

    public static void info(String tag, String message) {
        if(!DebugLog.IS_DEBUG) {
            return;
        }

        Log.i(tag, "mk---" + message);
    }

    public static void warn(String tag, String message) {
        if(!DebugLog.IS_DEBUG) {
            return;
        }

        Log.w(tag, "mk---" + message);
    }
}
