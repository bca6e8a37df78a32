/*
 * Process-wide static state for the hotfix code, plus logging helpers that write to MDLog under
 * one tag. checkStatus and isOptionReady read the status and option fields, so those fields must
 * be assigned before any caller reaches them.
 */
package app.hotfix.core;

import android.content.Context;

import app.hotfix.core.status.StatusHolder;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HotfixGlobals {

    public static ExtraInfo pushService;
    public static HotfixConfig.Option option;
    public static HotfixConfig.ExtendedStatus status;
    public static Context context;
    public static Uploader uploader;
    public static Gson gson;

    /**
     * Gates all four log helpers; while it is false, every log call is dropped.
     */
    public static boolean debug = false;
    public static volatile boolean initialized = false;
    public static String appVersion;
    public static String channel;
    public static Map<String, Feature> features = new HashMap<>();
    public static FileSender patchHandler;

    public static void logDebug(String str) {
        if (debug) {
            MDLog.d("MULog", str);
        }
    }

    public static void logWarn(String str) {
        if (debug) {
            MDLog.w("MULog", str);
        }
    }

    public static void logError(String str) {
        if (debug) {
            MDLog.e("MULog", str);
        }
    }

    public static void logException(Throwable th) {
        if (debug) {
            MDLog.printErrStackTrace("MULog", th);
        }
    }

    // Throws if the status is missing or not a StatusHolder
    public static boolean checkStatus() {
        if ((StatusHolder) status == null) {
            throw null;
        }
        return true;
    }

    public static boolean isOptionReady() {
        // Throws NullPointerException if option was never assigned.
        return option.isReady();
    }

    /**
     * Returns the flag as read while holding the class monitor.
     */
    public static synchronized boolean isInitialized() {
        boolean result;
        synchronized (HotfixGlobals.class) {
            result = initialized;
        }
        return result;
    }

}
