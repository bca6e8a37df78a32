// Stand-in for the MLN Lua engine's generated Lua wrapper of UDHttp (see UDHttp): reads the Lua
// arguments of get/post/download/upload and calls the Http object.
package com.talvetra.mls.fun.ud.net;

import java.util.List;
import java.util.Map;

import app.lua.resource.ClassCacheRegistry;
import app.lua.view.callback.BooleanCallback;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

public abstract class UDHttp_udwrapper extends LuaUserdata {
    public static final String[] methods = {"get", "post", "download", "upload"};

    public UDHttp_udwrapper(long L, LuaValue[] initParams) {
        super(L, initParams);
        javaUserdata = newUserdata(initParams);
    }

    public UDHttp_udwrapper(Globals globals, Object http) {
        super(globals, http);
    }

    public abstract Object newUserdata(LuaValue[] initParams);

    public UDHttp getJavaUserdata() {
        return (UDHttp) javaUserdata;
    }

    public LuaValue[] get(LuaValue[] p) {
        getJavaUserdata().get(string(p, 0), of(p, 1, Map.class), of(p, 2, BooleanCallback.class));
        return null;
    }

    public LuaValue[] post(LuaValue[] p) {
        getJavaUserdata().post(string(p, 0), of(p, 1, Map.class), of(p, 2, BooleanCallback.class));
        return null;
    }

    public LuaValue[] download(LuaValue[] p) {
        getJavaUserdata().download(string(p, 0), of(p, 1, Map.class), of(p, 2, BooleanCallback.class), of(p, 3, BooleanCallback.class));
        return null;
    }

    public LuaValue[] upload(LuaValue[] p) {
        getJavaUserdata().upload(string(p, 0), of(p, 1, Map.class), of(p, 2, List.class), of(p, 3, List.class), of(p, 4, BooleanCallback.class));
        return null;
    }

    private static String string(LuaValue[] p, int i) {
        return p.length > i && p[i].isString() ? p[i].toJavaString() : null;
    }

    @SuppressWarnings("unchecked")
    private <T> T of(LuaValue[] p, int i, Class<T> type) {
        if (type == List.class) {
            Map<?, ?> array = of(p, i, Map.class);
            return array == null ? null : (T) new java.util.ArrayList<>(array.values());
        }
        return p.length > i && !p[i].isNil() ? ClassCacheRegistry.forGlobals(globals).toJava(p[i], type) : null;
    }
}
