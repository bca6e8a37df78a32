/*
 * Reads a JSON object stored per user under a key derived from an integer mark and returns it as a
 * map. Unreadable or absent data yields an empty map.
 */
package com.pelrotia.tietie.luaview.ud.app;

import app.storage.kv.KvFacade;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@LuaClass(isStatic = true, isSingleton = true)
public class LTAppConfigHelper {


    @ZenvaNor(@ZenvaNor.Func(params = @ZenvaNor.Type(name = "mark", value = Integer.class), returns = @ZenvaNor.Type(Map.class)))
    public static Map<String, Object> getAppConfigWithMark(int mark) {
        // For example, mark 3 reads key "configV2_3"; a missing key falls back to "{}", which
        // gives an empty map.
        String key = "configV2_" + mark;
        String value = KvFacade.getUserString(key, "{}");

        Map<String, Object> map = null;
        Object readValue;

        // Gson maps JSON numbers inside an Object-valued map to Double, so 5 comes back as 5.0.
        try {
            readValue = new Gson().fromJson(value, new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
            readValue = null;
        }

        map = (HashMap<String, Object>) readValue;

        // A parse failure, or JSON that is the literal null, both end here as an empty map.
        if (map == null) {
            map = new LinkedHashMap<>();
        }

        MDLog.i("LTAppConfigHelper", "getAppConfig map size:%d", map.size());
        return map;
    }
}
