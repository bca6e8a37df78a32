/*
 * Binds impactOccurred for Lua, passes the first argument as an int and returns no values.
 */
package com.pelrotia.tietie.luaview.ud.app;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
@CreatedByApt
public class LTShakeHelper_sbwrapper {

  public static final String [] methods = {
      "impactOccurred"
  };

  @LuaApiUsed
  public static LuaValue[] impactOccurred(long __ltype, LuaValue[] __params) {
    // Needs at least one argument, because __params[0] is read without a length check.
    LTShakeHelper.impactOccurred(__params[0].toInt());
    return null;
  }
}
