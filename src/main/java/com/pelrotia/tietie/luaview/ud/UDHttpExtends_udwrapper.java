/*
 * Binds UDHttpExtends to Lua: it lists addCachePolicyFilterKey as an extra method on top of the
 * base HTTP wrapper's methods, creates the Java userdata, and handles equality and GC release.
 */
package com.pelrotia.tietie.luaview.ud;

import app.lua.resource.ClassCacheRegistry;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.fun.ud.net.UDHttp;
import com.talvetra.mls.fun.ud.net.UDHttp_udwrapper;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
@CreatedByApt
public class UDHttpExtends_udwrapper extends UDHttp_udwrapper {
    public static final String[] methods = new String[]{"addCachePolicyFilterKey"};

    public UDHttpExtends_udwrapper(long address, LuaValue[] initParams) {
        super(address, initParams);
    }

    public UDHttpExtends_udwrapper(Globals globals, Object obj) {
        super(globals, obj);
    }


    @LuaApiUsed
    public LuaValue[] addCachePolicyFilterKey(LuaValue[] p) {
        String key = null;
        if (p.length > 0 && p[0].isString()) {
            key = p[0].toJavaString();
        }
        UDHttp response = getJavaUserdata().addCachePolicyFilterKey(key);
        return LuaValue.varargsOf(ClassCacheRegistry.forGlobals(globals).f(globals, response));
    }

    @Override
    @LuaApiUsed
    public boolean __onLuaEq(Object obj) {
        return this.equals(obj);
    }

    @Override
    @LuaApiUsed
    public String toString() {
        return String.valueOf(javaUserdata);
    }

    @Override
    public UDHttpExtends getJavaUserdata() {
        return (UDHttpExtends) javaUserdata;
    }

    @Override
    public Object newUserdata(LuaValue[] initParams) {
        return new UDHttpExtends(globals, initParams);
    }

    @LuaApiUsed
    @Override
    public void __onLuaGc() {
        // The wrapper drops its reference to the Java object before the base GC handling runs.
        if (javaUserdata != null) {
            javaUserdata = null;
        }
        super.__onLuaGc();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        // Only this exact wrapper class can be equal. Two wrappers are equal when their Java
        // objects are equal, or when both Java objects are null.
        if (obj.getClass() != UDHttpExtends_udwrapper.class) {
            return false;
        }
        return javaUserdata != null ? javaUserdata.equals(((LuaUserdata) obj).getJavaUserdata()) : ((LuaUserdata) obj).getJavaUserdata() == null ? true : false;
    }
}
