/*
 * Exposes two static LTLoginHelper calls to Lua. Each wrapper turns the raw Lua arguments into
 * Java values and returns null, so Lua receives no results. The methods array lists the names
 * bound to these wrappers.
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
public class LTLoginHelper_sbwrapper {

  public static final String [] methods = {
      "registerComplete",
      "registerCompleteFromSkip"
  };

  @LuaApiUsed
  public static LuaValue[] registerComplete(long __ltype, LuaValue[] __params) {
    Globals __g = Globals.F(__ltype);
    // A missing or nil first argument passes null; otherwise the value goes through
    // ClassCacheRegistry for this call's Globals, requested as a Map.
    LTLoginHelper.registerComplete(__params.length > 0 && !__params[0].isNil() ? ClassCacheRegistry.forGlobals(__g).g(__params[0], Map.class) : null);
    return null;
  }

  @LuaApiUsed
  public static LuaValue[] registerCompleteFromSkip(long __ltype, LuaValue[] __params) {
    // A missing first argument, or one that is not a string (a number, for example), becomes null.
    LTLoginHelper.registerCompleteFromSkip(__params.length > 0 && __params[0].isString() ? __params[0].toJavaString() : null);
    return null;
  }
}
