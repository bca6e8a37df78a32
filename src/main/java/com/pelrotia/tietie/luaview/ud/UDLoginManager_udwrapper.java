/*
 * Bridges Lua calls onto a wrapped UDLoginManager instance. Each exposed method turns its Lua
 * arguments into Java values, then forwards them either to the instance held in javaUserdata or to
 * static UDLoginManager methods. Missing or nil arguments become null. Every method returns null
 * rather than a result array. Equality is based on the wrapped object, so two wrappers around
 * equal managers compare equal from Lua as well.
 */
package com.pelrotia.tietie.luaview.ud;

import app.lua.view.callback.BooleanCallback;
import app.lua.resource.ClassCacheRegistry;

import com.talvetra.mls.annotation.CreatedByApt;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
@CreatedByApt
public class UDLoginManager_udwrapper extends LuaUserdata {

    /**
     * Argument 0 is converted to a Map and argument 1 to a BooleanCallback, both through the
     * ClassCacheRegistry bound to this wrapper's globals. A call with no arguments passes (null,
     * null), and the result is reported only through the callback.
     */
    @LuaApiUsed
    public LuaValue[] login(LuaValue[] luaValues) {
        Map params0 = null;
        if (luaValues.length > 0 && !luaValues[0].isNil()) {
            params0 = ClassCacheRegistry.forGlobals(getGlobals()).toJava(luaValues[0], java.util.Map.class);
        }

        BooleanCallback callback1 = null;
        if (luaValues.length > 1 && !luaValues[1].isNil()) {
            callback1 = ClassCacheRegistry.forGlobals(getGlobals()).toJava(luaValues[1], app.lua.view.callback.BooleanCallback.class);
        }

        ((UDLoginManager)this.javaUserdata).login(params0, callback1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] oneKeyLogin(LuaValue[] luaValues) {
        Map params0 = null;
        if (luaValues.length > 0 && !luaValues[0].isNil()) {
            params0 = ClassCacheRegistry.forGlobals(getGlobals()).toJava(luaValues[0], java.util.Map.class);
        }

        BooleanCallback callback1 = null;
        if (luaValues.length > 1 && !luaValues[1].isNil()) {
            callback1 = ClassCacheRegistry.forGlobals(getGlobals()).toJava(luaValues[1], app.lua.view.callback.BooleanCallback.class);
        }

        ((UDLoginManager)this.javaUserdata).oneKeyLogin(params0, callback1);
        return null;
    }

    /**
     * Forwards to a static method, so it works without touching javaUserdata.
     */
    @LuaApiUsed
    public LuaValue[] registerComplete(LuaValue[] luaValues) {
        Map info0 = null;
        if (luaValues.length > 0 && !luaValues[0].isNil()) {
            info0 = ClassCacheRegistry.forGlobals(getGlobals()).toJava(luaValues[0], java.util.Map.class);
        }

        UDLoginManager.registerComplete(info0);
        return null;
    }

    /**
     * Only a Lua string is used; any other value, or no argument at all, passes null.
     */
    @LuaApiUsed
    public LuaValue[] registerCompleteFromSkip(LuaValue[] luaValues) {
        String skipInfo0 = null;
        if (luaValues.length > 0 && luaValues[0].isString()) {
            skipInfo0 = luaValues[0].toJavaString();
        }

        UDLoginManager.registerCompleteFromSkip(skipInfo0);
        return null;
    }

    public UDLoginManager_udwrapper(Globals globals, Object javaUserdata) {
        super(globals, javaUserdata);
    }

    /**
     * Used when Lua constructs the object; the wrapped UDLoginManager is built by newUserdata from
     * this wrapper's globals, and the varargs are not otherwise read.
     */
    public UDLoginManager_udwrapper(long initParams, LuaValue[] varargs) {
        super(initParams, varargs);
        this.javaUserdata = newUserdata(varargs);
    }

    /**
     * Lists the names Lua may call; each entry must match a public method above.
     */
    public static final String[] methods = {
        "login",
        "oneKeyLogin",
        "registerComplete",
        "registerCompleteFromSkip"
    };

    public Object newUserdata(LuaValue[] varargs) {
        return new UDLoginManager(globals);
    }

    @LuaApiUsed
    @Override
    public String toString() {
        return String.valueOf(javaUserdata);
    }

    @LuaApiUsed
    @Override
    public boolean __onLuaEq(Object object) {
        return this.equals(object);
    }

    /**
     * Requires the exact wrapper class, then compares the wrapped objects, so two wrappers that
     * both hold null are equal.
     */
    @Override
    public boolean equals(Object data) {
        if (data == null) {
            return false;
        }
        if (data == this) {
            return true;
        }
        if (data.getClass() != UDLoginManager_udwrapper.class) {
            return false;
        }
        if (this.javaUserdata != null) {
            return this.javaUserdata.equals(((LuaUserdata)data).getJavaUserdata());
        } else {
            return ((LuaUserdata)data).getJavaUserdata() == null;
        }
    }

    @Override
    public UDLoginManager getJavaUserdata() {
        return (UDLoginManager)this.javaUserdata;
    }

}
