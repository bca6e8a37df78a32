// Stand-in for the MLN Lua engine's HTTP bridge (com.talvetra.mls), part of the Lua page engine
// that can't be had: the answer to one request of a Lua page, as its callback gets it.
package com.talvetra.mls.fun.ud.net;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
    /** The error code (0 for success). */
    public int a_4;
    /** The raw body. */
    public String b;
    /** The parsed body handed to Lua. */
    public Map c_4;
    /** Whether the answer comes from the cache. */
    public boolean d;
    /** The saved file's path (downloads). */
    public String e;
    /** Whether the request failed. */
    public boolean f;
    /** The error message. */
    public String message;

    public void a(boolean fromCache) {
        d = fromCache;
    }

    public void b(String path) {
        e = path;
    }

    public void c(Map body) {
        c_4 = body;
    }

    public void d(String errorMessage) {
        message = errorMessage;
    }

    /** What Lua gets: the parsed body, or an errcode/errmsg map when there is none. */
    public Map result() {
        if (c_4 != null) return c_4;
        Map<String, Object> map = new HashMap<>();
        map.put("errcode", a_4);
        map.put("errmsg", message);
        return map;
    }
}
