/*
 * Lets Lua report a named event with string parameters by handing the name and map to
 * EventTracker.INSTANCE.track with the flag true. A null name is dropped, and a JSONException
 * raised while copying the entries is logged under the tag RecordManager, in which case nothing is
 * tracked.
 */
package com.pelrotia.tietie.luaview.ud.lt;

import app.util2.EventTracker;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@LuaClass(isStatic = true,isSingleton = true)

    /**
     * lua类
     * 记录类
     */
public class LTRecordManager {


    @ZenvaNor
    public static void upload(final String name, final Map<String,String> params){
        if (name == null) {
            return;
        }
        try {

            // Null params become an empty HashMap, so track always receives a map.
            Map<String,String> data = params == null ? new HashMap<String, String>() : params;
            Iterator<String> iterator = data.keySet().iterator();
            JSONObject jsonObject = new JSONObject();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonObject.put(key,data.get(key));
            }

            EventTracker.INSTANCE.track(name,data,true);

        } catch (JSONException e) {
            MDLog.e("RecordManager",e.getMessage());
        }

    }
}
