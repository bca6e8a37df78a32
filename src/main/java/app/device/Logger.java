/*
 * Sends info lines and stack traces to MDLog under one fixed tag, and errors under the caller's
 * tag; a null message is logged as the text "null".
 */
package app.device;

import com.galravan.mdlog.MDLog;

/** Log lines of the device and network helpers. */
public final class Logger {
    private static final String TAG = "Logger";

    public static void log(String msg) {
        MDLog.i(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable t) {
        MDLog.printErrStackTrace(TAG, t);
    }

    public static void error(String tag, String msg) {
        MDLog.e(tag, String.valueOf(msg));
    }
}
