/*
 * Lua entry point for LTAppConfigHelper. It reads the mark, fetches the config map, and converts
 * it to a Lua value through the registry of the state L.
 */
package com.pelrotia.tietie.luaview.ud.app;

import app.lua.resource.ClassCacheRegistry;

import com.talvetra.mls.annotation.CreatedByApt;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
@CreatedByApt
public class LTAppConfigHelper_sbwrapper {

    @LuaApiUsed
    public static LuaValue[] getAppConfigWithMark(long L, LuaValue[] varargs) {
        // Reads argument 0 without a length check, so a call with no arguments throws instead of
        // defaulting.
        int mark0 = varargs[0].toInt();

        Map<String, Object> result = LTAppConfigHelper.getAppConfigWithMark(mark0);
        Globals globals = Globals.F(L);
        return LuaValue.varargsOf(ClassCacheRegistry.forGlobals(globals).toLua(globals, result));
    }

    public static final String[] methods = {
        "getAppConfigWithMark"
    };

}
