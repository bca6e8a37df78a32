/*
 * Builds a user-agent string from the recorder config, fixed tokens and device facts: model, OS
 * release, Gapps flag, locale and manufacturer. getUserAgent is the only entry point and reads
 * AppUtilsKt.recorderConfig on every call, so that config must be set before it is called.
 */
package com.mm.mediasdk.utils;

import android.os.Build;
import android.text.TextUtils;

import app.common2.AppUtilsKt;

import java.net.URLEncoder;
import java.util.Locale;

public class RecordUAUtil {
    public static String getUserAgent() {
        String appver = AppUtilsKt.recorderConfig.appVersion;
        int appchanel = AppUtilsKt.recorderConfig.appChannel;
        StringBuffer sb = new StringBuffer();
        sb.append("CosmosVideo").append("/");
        sb.append("3.0.1_150600").append("/");
        sb.append(appver).append(" ");
        sb.append("Android").append("/");
        sb.append("4908").append("/");
        sb.append(appchanel).append(" ");

        sb.append("(");
        String model = Build.MODEL;
        // An empty model becomes "unknown". A model that AppUtilsKt.needsUrlEncode flags is
        // URL-encoded as UTF-8, and an encoding failure also falls back to "unknown".
        if (TextUtils.isEmpty(model)) {
            model = "unknown";
        } else if (AppUtilsKt.needsUrlEncode(model)) {
            try {
                model = URLEncoder.encode(model, "UTF-8");
            } catch (Exception e) {
                model = "unknown";
            }
        }
        sb.append(model).append(";").append(" ");
        StringBuilder builder = new StringBuilder();
        builder.append(Build.VERSION.RELEASE);
        sb.append("Android").append(" ").append(builder.toString()).append(";").append(" ");
        boolean hasGApps;
        try {
            // Gapps is 1 only when this class can be loaded; any Throwable, including a missing
            // class, gives 0.
            Class.forName("com.google.android.maps.MapActivity");
            hasGApps = true;
        } catch (Throwable e) {
            hasGApps = false;
        }
        sb.append("Gapps").append(" ").append(hasGApps ? 1 : 0).append(";").append(" ");
        // Language and country are joined by an underscore, e.g. en_US; either part may be empty
        // for some locales.
        sb.append(Locale.getDefault().getLanguage() + "_" +
                Locale.getDefault().getCountry() + ";").append(" ");
        sb.append("1").append(";").append(" ");
        String manufacturer = TextUtils.isEmpty(Build.MANUFACTURER) ? "unknow manufacturer" : Build.MANUFACTURER;
        if (AppUtilsKt.needsUrlEncode(manufacturer)) {
            try {
                manufacturer = URLEncoder.encode(manufacturer, "UTF-8");
            } catch (Exception e) {
                manufacturer = "unknown";
            }
        }
        sb.append(manufacturer).append(")");
        String msg;
        // Encodes the string with the platform default charset and decodes those bytes as UTF-8;
        // if that throws, the unconverted string is returned.
        try {
            msg = new String(sb.toString().getBytes(), "UTF-8");
        } catch (Exception e) {
            msg = sb.toString();
        }
        return msg;
    }
}
