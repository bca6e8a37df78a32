/*
 * Wraps the private preferences file "app_prefs" in static reads and writes. Every call fetches
 * the file again through AppContextHolder.context, so that context has to be set before the first
 * call.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.context.AppContextHolder;

/**
 * The app's plain preferences file, read beside the kv storage (and before it, for the flags that
 * choose the kv backend).
 */
public final class AppPrefs {
    public static final AppPrefs INSTANCE = new AppPrefs();

    public static SharedPreferences getPreferences() {
        return AppContextHolder.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get made right after sees the new value before it is saved.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
