/*
 * Lua bindings for TTDiskManager's cache-size query and its cache deletion. Each takes one
 * optional callback argument and returns nothing to Lua.
 */
package com.pelrotia.tietie.luaview.ud.app;

import app.lua.view.callback.BooleanCallback;
import app.lua.resource.ClassCacheRegistry;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
@CreatedByApt
public class TTDiskManager_sbwrapper {

    public static final String[] methods = {
            "getCacheSize",
            "deleteCache"
    };

    @LuaApiUsed
    public static LuaValue[] deleteCache(long __ltype, LuaValue[] __params) {
        Globals __g = Globals.F(__ltype);
        // A missing or nil argument passes null. Otherwise the value is resolved through
        // ClassCacheRegistry for this call's Globals as a BooleanCallback, the same way
        // getCacheSize does below.
        TTDiskManager.deleteCache(__params.length > 0 && !__params[0].isNil() ? ClassCacheRegistry.forGlobals(__g)
                .g(__params[0], BooleanCallback.class) : null);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] getCacheSize(long __ltype, LuaValue[] __params) {
        Globals __g = Globals.F(__ltype);
        TTDiskManager.getCacheSize(__params.length > 0 && !__params[0].isNil() ? ClassCacheRegistry.forGlobals(__g)
                .g(__params[0], BooleanCallback.class) : null);
        return null;
    }
}
