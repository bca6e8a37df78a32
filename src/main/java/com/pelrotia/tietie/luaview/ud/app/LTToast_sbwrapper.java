/*
 * Lua bindings for LTToast. Each wrapper unpacks its arguments, calls the matching static method
 * and returns null, so Lua gets no values back.
 */
package com.pelrotia.tietie.luaview.ud.app;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
@CreatedByApt
public class LTToast_sbwrapper {

  public static final String [] methods = {
      "show",
      "durationShow",
      "showLoading",
      "forceShowLoading",
      "endLoading"
  };

  @LuaApiUsed
  public static LuaValue[] durationShow(long __ltype, LuaValue[] __params) {
    // durationShow needs two arguments, because __params[1] is read without a length check. A
    // non-string message becomes null.
    LTToast.durationShow(__params.length > 0 && __params[0].isString() ? __params[0].toJavaString() : null, __params[1].toInt());
    return null;
  }

  @LuaApiUsed
  public static LuaValue[] endLoading(long __ltype, LuaValue[] __params) {
    LTToast.endLoading();
    return null;
  }

  @LuaApiUsed
  public static LuaValue[] forceShowLoading(long __ltype, LuaValue[] __params) {
    LTToast.forceShowLoading();
    return null;
  }

  @LuaApiUsed
  public static LuaValue[] show(long __ltype, LuaValue[] __params) {
    // A missing or non-string argument passes null as the message.
    LTToast.show(__params.length > 0 && __params[0].isString() ? __params[0].toJavaString() : null);
    return null;
  }

  @LuaApiUsed
  public static LuaValue[] showLoading(long __ltype, LuaValue[] __params) {
    LTToast.showLoading();
    return null;
  }
}
