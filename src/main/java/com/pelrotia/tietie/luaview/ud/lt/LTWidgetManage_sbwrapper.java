/*
 * Exports isInstalled to Lua, ignoring the handle and arguments and wrapping the Java boolean as a
 * single Lua true or false value.
 */
package com.pelrotia.tietie.luaview.ud.lt;

import app.annotation.CalledFromLua;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaValue;

@CreatedByApt
@CalledFromLua
public class LTWidgetManage_sbwrapper {

public static final String[] methods = {
"isInstalled",
};
@CalledFromLua
    public static LuaValue[] isInstalled(long l, LuaValue[] luaValues){
        return LuaValue.varargsOf(LTWidgetManage.isInstalled() ? LuaValue.True() : LuaValue.False());
    }

}
