/*
 * Wraps a UDAlert as Lua userdata. Lua constructs it through the LuaValue[] constructor, then
 * calls the five methods named in methods. Each one unpacks its arguments, forwards them to the
 * wrapped alert and returns no values. Equality checks from Lua go through __onLuaEq to equals.
 */
package com.pelrotia.tietie.luaview.ud.app;

import app.lua.view.callback.BooleanCallback;
import app.lua.resource.ClassCacheRegistry;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
@CreatedByApt
public class UDAlert_udwrapper extends LuaUserdata {

    public static final String[] methods = {
            "setAlert",
            "setCancelableAndroid",
            "addAction",
            "show",
            "dismiss"
    };

    public UDAlert_udwrapper(Globals globals, Object javaUserdata) {
        super(globals, javaUserdata);
    }

    public UDAlert_udwrapper(long ltype, LuaValue[] initParam) {
        super(ltype, initParam);
        // Lua constructor arguments are not passed into UDAlert; newUserdata builds it from the
        // inherited globals alone.
        javaUserdata = newUserdata(initParam);
    }

    @LuaApiUsed
    @Override
    public String toString() {
        // Gives "null" when nothing is wrapped.
        return String.valueOf(javaUserdata);
    }

    @LuaApiUsed
    @Override
    public boolean __onLuaEq(Object o) {
        return this.equals(o);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // Requires this exact wrapper class, so a subclass instance never compares equal.
        if (o.getClass() != UDAlert_udwrapper.class) {
            return false;
        }
        if (javaUserdata != null) {
            // UDAlert does not override equals, so two wrappers match only when they hold the same
            // UDAlert instance.
            return javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
        } else {
            return ((LuaUserdata) o).getJavaUserdata() == null;
        }
    }

    public Object newUserdata(LuaValue[] luaValues) {
        return new UDAlert(globals);
    }

    @Override
    public UDAlert getJavaUserdata() {
        return (UDAlert) javaUserdata;
    }

    @LuaApiUsed
    public LuaValue[] setAlert(LuaValue[] __params) {
        // Missing or non-string arguments become null. A null style later makes show use the list
        // layout.
        String title = __params.length > 0 && __params[0].isString() ? __params[0].toJavaString() : null;
        String msg = __params.length > 1 && __params[1].isString() ? __params[1].toJavaString() : null;
        String style = __params.length > 2 && __params[2].isString() ? __params[2].toJavaString() : null;
        ((UDAlert) javaUserdata).setAlert(title, msg, style);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setCancelableAndroid(LuaValue[] __params) {
        ((UDAlert) javaUserdata).setCancelableAndroid(__params[0].toBoolean());
        return null;
    }

    @LuaApiUsed
    public LuaValue[] addAction(LuaValue[] __params) {
        String title = __params.length > 0 && __params[0].isString() ? __params[0].toJavaString() : null;
        String style = __params.length > 1 && __params[1].isString() ? __params[1].toJavaString() : null;
        // A nil or missing callback is stored as null, so tapping that action does nothing.
        BooleanCallback callback = __params.length > 2 && !__params[2].isNil() ? ClassCacheRegistry.forGlobals(getGlobals()).g(__params[2], BooleanCallback.class) : null;
        ((UDAlert) javaUserdata).addAction(title, style, callback);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] show(LuaValue[] __params) {
        ((UDAlert) javaUserdata).show();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] dismiss(LuaValue[] __params) {
        ((UDAlert) javaUserdata).dismiss();
        return null;
    }
}
