// Stand-in for the MLN Lua engine's generated Lua wrapper of SINavigator (see SINavigator): reads
// the Lua arguments and calls the navigator.
package com.talvetra.mls.fun.lt;

import java.util.Map;

import app.lua.resource.ClassCacheRegistry;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

public class SINavigator_udwrapper extends LuaUserdata {
    public static final String[] methods = {"gotoPage", "gotoAndCloseSelf", "closeSelf"};

    public SINavigator_udwrapper(Globals globals, Object navigator) {
        super(globals, navigator);
    }

    public SINavigator_udwrapper(long L, LuaValue[] initParams) {
        super(L, initParams);
        javaUserdata = newUserdata(initParams);
    }

    public Object newUserdata(LuaValue[] initParams) {
        return new SINavigator(globals);
    }

    public SINavigator getJavaUserdata() {
        return (SINavigator) javaUserdata;
    }

    public LuaValue[] gotoPage(LuaValue[] p) {
        getJavaUserdata().gotoPage(string(p, 0), map(p, 1), p.length > 2 ? p[2].toInt() : 0);
        return null;
    }

    public LuaValue[] gotoAndCloseSelf(LuaValue[] p) {
        getJavaUserdata().gotoAndCloseSelf(string(p, 0), map(p, 1), p.length > 2 ? p[2].toInt() : 0);
        return null;
    }

    public LuaValue[] closeSelf(LuaValue[] p) {
        getJavaUserdata().closeSelf(p.length > 0 ? p[0].toInt() : 0);
        return null;
    }

    private static String string(LuaValue[] p, int i) {
        return p.length > i && p[i].isString() ? p[i].toJavaString() : null;
    }

    private Map map(LuaValue[] p, int i) {
        return p.length > i && !p[i].isNil() ? ClassCacheRegistry.forGlobals(globals).toJava(p[i], Map.class) : null;
    }
}
