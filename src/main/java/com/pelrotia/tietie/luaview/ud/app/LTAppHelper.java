/*
 * Static helpers exposed to Lua for app-level actions and per-user and system key-value storage.
 * Network-style work (profile fetch, logout) is launched on Kotlin's IO dispatcher in GlobalScope
 * and not awaited. Widget work is posted to the UI thread. The storage methods delegate to
 * KvFacade, the user variants to its user-scoped calls and the system variants to putGlobal and
 * the system getters. The profile map is stored as JSON and read back from the "current_user_info"
 * key.
 */
package com.pelrotia.tietie.luaview.ud.app;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import app.common.context.AppContextHolder;
import app.storage.kv.KvFacade;
import app.lua.view.thread.BackgroundExecutor;
import app.lifecycle.ActivityTracker;
import app.login.GetUserInfoJob;
import app.login.LogoutJob;
import app.login.UserHelper;
import app.login.UserKt;
import app.util2.PhotoWidgetUpdater;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

@LuaClass(isSingleton = true, isStatic = true)
public class LTAppHelper {

    /**
     * Does nothing without a session; otherwise starts GetUserInfoJob and returns at once, so
     * callers get no completion signal.
     */
    @ZenvaNor
    public static void profileRequest() {
        if (UserKt.hasSession()) {
            BuildersKt.launch(
                    GlobalScope.INSTANCE,
                    Dispatchers.getIO(),
                    CoroutineStart.DEFAULT,
                    (scope, continuation) -> new GetUserInfoJob().invoke(scope, continuation)
            );
        }
    }


    /**
     * Unlike profileRequest, launches LogoutJob with no session check.
     */
    @ZenvaNor
    public static void logoutAction() {
        BuildersKt.launch(
                GlobalScope.INSTANCE,
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                (scope, continuation) -> new LogoutJob().invoke(scope, continuation)
        );
    }

    /**
     * Silently does nothing when no activity is currently resumed.
     */
    @ZenvaNor
    public static void gotoHomeScreen() {
        if (ActivityTracker.resumedActivity != null) {
            PhotoWidgetUpdater.INSTANCE
                    .goToHome(ActivityTracker.resumedActivity);
        }
    }

    /**
     * Posted to the UI thread so it may be called from any thread.
     */
    @ZenvaNor
    public static void oneKeyInstallWidget() {
        BackgroundExecutor.runOnUi(
                () -> PhotoWidgetUpdater.INSTANCE.requestPinWidget()
        );
    }


    @ZenvaNor
    public static String getBrand() {
        return Build.MANUFACTURER.toLowerCase();
    }

    /**
     * Returns fixed literals, not values read from the package at runtime.
     */
    @ZenvaNor
    public static Map<String, String> appVersionInfo() {
        HashMap<String, String> result = new HashMap<>();
        result.put("appVersion", "2.0.55");
        result.put("appVersionCode", String.valueOf(790));
        return result;
    }

    /**
     * Returns the music stream volume as a fraction of its maximum, in the range 0 to 1.
     */
    @ZenvaNor
    public static float getAudioVolume() {
        AudioManager audioManager = (AudioManager) AppContextHolder.CONTEXT.getSystemService(Context.AUDIO_SERVICE);
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (maxVolume == 0) {
            MDLog.i("UDAppHelper", "getAudioVolume volume maxVolume is 0");
            //avoid divider zero
            currentVolume = currentVolume > 0 ? 1 : 0;
        } else {
            // For example, level 5 of a maximum 15 gives about 0.333.
            currentVolume = currentVolume / maxVolume;
            MDLog.i("UDAppHelper", "getAudioVolume volume:%f", currentVolume);
        }
        return currentVolume;
    }

    @ZenvaNor
    public static void saveUserBoolean(String key, boolean value) {
        KvFacade.putUser(key, value);
    }

    @ZenvaNor
    public static void saveUserString(String key, String value) {
        KvFacade.putUser(key, value);
    }

    @ZenvaNor
    public static void saveUserInt(String key, int value) {
        KvFacade.putUser(key, value);
    }

    @ZenvaNor
    public static boolean getUserBoolean(String key, boolean defaultValue) {
        return KvFacade.getUserBoolean(key, defaultValue);
    }

    @ZenvaNor
    public static String getUserString(String key, String defaultValue) {
        return KvFacade.getUserString(key, defaultValue);
    }

    @ZenvaNor
    public static int getUserInt(String key, int defaultValue) {
        return KvFacade.getUserInt(key, defaultValue);
    }

    /**
     * System values are written through KvFacade.putGlobal but read back through KvFacade's system
     * getters.
     */
    @ZenvaNor
    public static void saveSystemBoolean(String key, boolean value) {
        KvFacade.putGlobal(key, value);
    }

    @ZenvaNor
    public static boolean getSystemBoolean(String key, boolean defaultValue) {
        return KvFacade.getSystemBoolean(key, defaultValue);
    }

    @ZenvaNor
    public static void saveSystemString(String key, String value) {
        MDLog.i("UDAppHelper", "saveSystemString:%s", key);
        KvFacade.putGlobal(key, value);
    }

    @ZenvaNor
    public static String getSystemString(String key, String defaultValue) {
        return KvFacade.getSystemString(key, defaultValue);
    }

    @ZenvaNor
    public static void saveSystemInt(String key, int value) {
        KvFacade.putGlobal(key, value);
    }

    @ZenvaNor
    public static int getSystemInt(String key, int defaultValue) {
        return KvFacade.getSystemInt(key, defaultValue);
    }


    /**
     * Serializes the whole map to JSON and hands the string to UserHelper.saveUserJson.
     */
    @ZenvaNor
    public static void saveUserProfileMap(Map<String, Object> map) {
        MDLog.i("UDAppHelper", "saveUserProfileMap");
        MDLog.i("UserHelper", "saveUserJson map:" + map);
        String json = new Gson().toJson(map);
        UserHelper.INSTANCE.saveUserJson(json);
    }

    /**
     * Decodes the JSON stored under "current_user_info"; a missing key reads as "{}".
     */
    @ZenvaNor
    public static Map<String, Object> userProfileMap() {
        Map map = null;
        String value = KvFacade.getUserString("current_user_info", "{}");
        Object readValue;

        try {
            // Numbers come back from Gson as Double, so integer fields such as 3 read as 3.0.
            readValue = new Gson().fromJson(value, new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
            readValue = null;
        }

        // Both a parse failure and stored JSON that is the literal null end up as an empty
        // LinkedHashMap.
        map = (HashMap) readValue;
        if (map == null) {
            map = new LinkedHashMap<String, Object>();
        }

        MDLog.i("UDAppHelper", "getCurrentUserInfo map size:%d", map.size());

        return map;
    }

}
