// Stand-in for the MDLog logging SDK (com.galravan.mdlog): writes to the Android log.
package com.galravan.mdlog;

import android.util.Log;

public final class MDLog {
    private MDLog() {
    }

    private static String text(String msg, Object... args) {
        return msg == null ? "null" : args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, text(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, text(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, text(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, text(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, text(msg, args));
    }

    public static void printErrStackTrace(String tag, Throwable t) {
        Log.e(tag, "", t);
    }
}
