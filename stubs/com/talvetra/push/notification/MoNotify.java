// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: a notification as the push server sends it (JSON).
package com.talvetra.push.notification;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MoNotify {
    public String id;
    public String toPkg;
    public String source;
    public String title;
    public String text;
    public long time;
    public int logType;
    public Map<String, String> data;
    public String action;
    public int actionType;

    public static MoNotify fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        MoNotify n = new MoNotify();
        n.id = o.optString("id");
        n.toPkg = o.optString("toPkg");
        n.title = o.optString("title");
        n.text = o.optString("text");
        n.time = o.optLong("time");
        n.logType = o.optInt("ins_log");
        n.action = o.optString("action");
        n.actionType = o.optInt("actionType");
        JSONObject d = o.optJSONObject("data");
        if (d != null) {
            n.data = new HashMap<>();
            for (Iterator<String> it = d.keys(); it.hasNext(); ) {
                String k = it.next();
                n.data.put(k, d.optString(k));
            }
        }
        return n;
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", id).put("toPkg", toPkg).put("title", title).put("text", text).put("time", time)
                    .put("ins_log", logType).put("action", action).put("actionType", actionType);
            if (data != null) o.put("data", new JSONObject(data));
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
