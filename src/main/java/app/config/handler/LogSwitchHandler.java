/*
 * Copies three log switches from the config entry into AppPrefs booleans, each true only when its
 * integer field equals 1.
 */
package app.config.handler;

import app.AppPrefs;
import app.config.ConfigHandler;
import app.config.ConfigType;


import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * 一些log开关
 */
public final class LogSwitchHandler implements ConfigHandler {
    @Override
    public String getKey() {
        return "28";
    }

    @Override
    public ConfigType getType() {
        return ConfigType.V2;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        try {
            // Defaults differ: a missing apk_sign_log turns its switch on, while a missing kv_log
            // or ad_check_log turns its switch off. If one write throws, the writes after it are
            // skipped and the error is discarded.
            AppPrefs.putBoolean("mmkv_error_log_switch", jsonObject.optInt("kv_log", 0) == 1);
            AppPrefs.putBoolean("apk_sign_switch", jsonObject.optInt("apk_sign_log", 1) == 1);
            AppPrefs.putBoolean("ad_check_switch", jsonObject.optInt("ad_check_log", 0) == 1);
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
    }

    /**
     * Empty entries leave the stored switches unchanged.
     */
    @Override
    public void handleEmpty() {
    }
}
