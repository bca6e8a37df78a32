// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: its local store of the account, tokens and device id (SharedPreferences "mopush").
package com.talvetra.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvetra.push.util.AppContext;

public final class PushPreferenceUtils {
    private static SharedPreferences prefs;

    public static void initConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("mopush", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (prefs == null) initConfig(AppContext.getContext());
        return prefs;
    }

    static String getString(String key) {
        return prefs().getString(key, null);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getAlias() { return getString("alias"); }

    public static String getPToken() { return getString("token"); }

    public static String getThirdToken() { return getString("third_token"); }

    public static void saveAlias(String alias) { put("alias", alias); }

    public static void saveToken(String token) { put("token", token); }

    public static void saveThirdToken(String token) { put("third_token", token); }

    public static void saveDeviceId(String id) { put("device_id", id); }

    public static void removeAlias() { prefs().edit().remove("alias").apply(); }

    public static void clearAll() { prefs().edit().clear().apply(); }
}
