/*
 * Binds SINavigatorExtends to Lua as userdata. methods lists the five exported names; each
 * exported method converts the Lua argument array into Java values, casts javaUserdata to
 * SINavigatorExtends and calls the same-named method, and newUserdata builds that navigator from
 * the globals and constructor parameters. Equality, which __onLuaEq uses, compares the wrapped
 * navigators.
 */
package com.pelrotia.tietie.luaview.ud.lt;

import app.annotation.CalledFromLua;
import app.lua.resource.ClassCacheRegistry;
import app.lua.view.callback.BooleanCallback;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.fun.lt.SINavigator_udwrapper;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

@CreatedByApt
@CalledFromLua
public class SINavigatorExtends_udwrapper extends SINavigator_udwrapper {

public static final String[] methods = {
"gotoPage",
"gotoAndCloseSelf",
"closeSelfWithCallback",
"closeToLuaPageFinished",
"gotoLuaCodePage",
};
    public SINavigatorExtends_udwrapper(Globals globals, Object o) {
        super(globals, o);
    }

    @Override
    @CalledFromLua
    public boolean __onLuaEq(Object o2){
        return this.equals(o2);
    }
    @Override
    @CalledFromLua
    public LuaValue[] gotoPage(LuaValue[] luaValues){
        String path = ((luaValues.length > 0) && luaValues[0].isString()) ? luaValues[0].toJavaString() : null;
        Map extra = ((luaValues.length > 1) && !luaValues[1].isNil()) ? ClassCacheRegistry.forGlobals(getGlobals()).toJava(luaValues[1], Map.class) : null;
        // animType is read by position with toInt, while path and extra fall back to null when
        // absent, non-string or nil.
        int animType = luaValues[2].toInt();
        ((SINavigatorExtends)this.javaUserdata).gotoPage(path, extra, animType);
        // Returning null gives Lua no results.
        return null;
    }
    @Override
    @CalledFromLua
    public LuaValue[] gotoAndCloseSelf(LuaValue[] luaValues){
        String path = ((luaValues.length > 0) && luaValues[0].isString()) ? luaValues[0].toJavaString() : null;
        Map extra = ((luaValues.length > 1) && !luaValues[1].isNil()) ? ClassCacheRegistry.forGlobals(getGlobals()).toJava(luaValues[1], Map.class) : null;
        int animType = luaValues[2].toInt();
        ((SINavigatorExtends)this.javaUserdata).gotoAndCloseSelf(path, extra, animType);
        return null;
    }
    @CalledFromLua
    public LuaValue[] closeSelfWithCallback(LuaValue[] luaValues){
        int animType = luaValues[0].toInt();
        // A non-nil second argument is converted into a BooleanCallback by the registry for these
        // globals; otherwise it is null and no callback runs.
        BooleanCallback closeCallback = ((luaValues.length > 1) && !luaValues[1].isNil()) ? ClassCacheRegistry.forGlobals(getGlobals()).toJava(luaValues[1], BooleanCallback.class) : null;
        ((SINavigatorExtends)this.javaUserdata).closeSelfWithCallback(animType, closeCallback);
        return null;
    }
    @CalledFromLua
    public LuaValue[] closeToLuaPageFinished(LuaValue[] luaValues){
        String targetTitle = ((luaValues.length > 0) && luaValues[0].isString()) ? luaValues[0].toJavaString() : null;
        // The boolean result goes back to Lua as a single true or false value.
        return LuaValue.varargsOf(((SINavigatorExtends)this.javaUserdata).closeToLuaPageFinished(targetTitle) ? LuaValue.True() : LuaValue.False());
    }
    @CalledFromLua
    public LuaValue[] gotoLuaCodePage(LuaValue[] luaValues){
        // Here extra is the first argument and animType the second, since this method takes no
        // path.
        Map extra = ((luaValues.length > 0) && !luaValues[0].isNil()) ? ClassCacheRegistry.forGlobals(getGlobals()).toJava(luaValues[0], Map.class) : null;
        int animType = luaValues[1].toInt();
        ((SINavigatorExtends)this.javaUserdata).gotoLuaCodePage(extra, animType);
        return null;
    }

    @Override
    public SINavigatorExtends getJavaUserdata() {
        return (SINavigatorExtends)javaUserdata;
    }
/**
 * Builds the wrapper from a native handle and Lua arguments, passing both to the parent.
 */
public SINavigatorExtends_udwrapper(long l, LuaValue[] luaValues) {
        super(l, luaValues);
    }

    @Override
    @CalledFromLua
    public String toString() {
        // Uses String.valueOf, so a null navigator prints as null.
        return String.valueOf(javaUserdata);
    }

    @Override
    public Object newUserdata(LuaValue[] param) {
        return new SINavigatorExtends(globals, param);
    }

    @Override
    public boolean equals(Object o) {
        if(o == null) return false;
        if(o == this) return true;

        // Only an exact SINavigatorExtends_udwrapper matches; subclasses compare unequal.
        if(!(o.getClass() == SINavigatorExtends_udwrapper.class)) return false;

        // Two wrappers are equal when their navigators are equal, or when both navigators are
        // null.
        if(javaUserdata != null) return javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
        else return ((LuaUserdata) o).getJavaUserdata() == null;
    }

}
