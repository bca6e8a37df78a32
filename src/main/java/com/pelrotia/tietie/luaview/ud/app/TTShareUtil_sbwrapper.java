/*
 * Binds shareCode for Lua and returns no values.
 */
package com.pelrotia.tietie.luaview.ud.app;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
@CreatedByApt
public class TTShareUtil_sbwrapper {

    public static final String[] methods = {
            "shareCode"
    };

    @LuaApiUsed
    public static LuaValue[] shareCode(long __ltype, LuaValue[] __params) {
        // Each of the four positions becomes a Java string only when that Lua value is a string.
        // Missing or non-string values become null; a numeric channel, for example, turns into
        // null.
        TTShareUtil.shareCode(__params.length > 0 && __params[0]
                .isString() ? __params[0].toJavaString() : null, __params.length > 1 && __params[1]
                .isString() ? __params[1].toJavaString() : null, __params.length > 2 && __params[2]
                .isString() ? __params[2].toJavaString() : null, __params.length > 3 && __params[3]
                .isString() ? __params[3].toJavaString() : null);
        return null;
    }
}
