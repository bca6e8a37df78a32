/*
 * Exposes LTRecordManager.upload to Lua: methods names the export, and upload turns the argument
 * array into a name and a Map before delegating, returning null so Lua receives no results.
 */
package com.pelrotia.tietie.luaview.ud.lt;

import app.annotation.CalledFromLua;
import app.lua.resource.ClassCacheRegistry;

import com.talvetra.mls.annotation.CreatedByApt;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@CreatedByApt
@CalledFromLua
public class LTRecordManager_sbwrapper {

public static final String[] methods = {
"upload",
};
@CalledFromLua
    public static LuaValue[] upload(long l, LuaValue[] luaValues){
        Globals globals = Globals.F(l);
        // A missing or non-string first argument becomes null, which makes upload return without
        // tracking.
        String name = ((luaValues.length > 0) && luaValues[0].isString()) ? luaValues[0].toJavaString() : null;
        // A nil or absent second argument gives null params; otherwise the registry for these
        // globals converts the table to a Map.
        Map params = ((luaValues.length > 1) && !luaValues[1].isNil()) ? ClassCacheRegistry.forGlobals(globals).toJava(luaValues[1], Map.class) : null;
        LTRecordManager.upload(name, params);
        return null;
    }

}
