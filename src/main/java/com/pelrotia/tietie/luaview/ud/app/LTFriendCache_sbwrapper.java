/*
 * Lua entry points for LTFriendCache. Each converts argument 0 through the registry of the state L
 * and starts the background read or write, returning no value immediately; read reports through
 * its callback later.
 */
package com.pelrotia.tietie.luaview.ud.app;

import app.lua.view.callback.BooleanCallback;
import app.lua.resource.ClassCacheRegistry;

import com.talvetra.mls.annotation.CreatedByApt;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
@CreatedByApt
public class LTFriendCache_sbwrapper {

    @LuaApiUsed
    public static LuaValue[] write(long L, LuaValue[] varargs) {
        // A nil or missing map is passed on as null, and write still queues a task for it.
        Map map0 = null;
        if (varargs.length > 0 && !varargs[0].isNil()) {
            map0 = ClassCacheRegistry.forGlobals(Globals.F(L)).toJava(varargs[0], java.util.Map.class);
        }

        LTFriendCache.write(map0);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] read(long L, LuaValue[] varargs) {
        // A nil or missing callback passes null; the read still runs and its result is dropped.
        BooleanCallback callback0 = null;
        if (varargs.length > 0 && !varargs[0].isNil()) {
            callback0 = ClassCacheRegistry.forGlobals(Globals.F(L)).toJava(varargs[0], app.lua.view.callback.BooleanCallback.class);
        }

        LTFriendCache.read(callback0);
        return null;
    }

    public static final String[] methods = {
        "read",
        "write"
    };

}
