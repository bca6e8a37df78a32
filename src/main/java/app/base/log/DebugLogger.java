/*
 * A singleton whose alias methods (debug, error, log) all end in Log.d or Log.e under the tag
 * "tietie".
 */
package app.base.log;

import android.util.Log;

/** Debug log lines under one tag. */
public final class DebugLogger {
    private static final String TAG = "tietie";
    private static final DebugLogger instance = new DebugLogger();

    public static DebugLogger getInstance() {
        return instance;
    }

    public void d(String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public void debug(String msg) {
        d(msg);
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void error(String msg) {
        e(msg);
    }

    public void error(Throwable t) {
        // The stack trace is logged under the fixed message "error".
        Log.e(TAG, "error", t);
    }

    public void log(Throwable t) {
        error(t);
    }

    public void log(String msg) {
        d(msg);
    }
}
