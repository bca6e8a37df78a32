// Stand-in for the resource downloader SDK's log (not served): lines go to the Android log.
package com.talvetra.resdownloader.log;

import android.util.Log;

public final class MLog {
    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void printErrStackTrace(String tag, Throwable t) {
        Log.e(tag, "", t);
    }
}
