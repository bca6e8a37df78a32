/*
 * Wraps a LuaCoverageBridge as Lua userdata and exposes its getCoveragePath method, the one name
 * in methods, to Lua code. The (long, LuaValue[]) constructor builds a fresh bridge through
 * newUserdata. The (Globals, Object) constructor hands an existing object to the superclass. Lua
 * equality checks and toString both go through the wrapped object.
 */
package com.mm.coverage.lua;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

/**
 * Custom lua udtype
 **/
@CreatedByApt
@LuaApiUsed
public class LuaCoverageBridge_udwrapper extends LuaUserdata {
    public static final String methods[] = new String[]{
            "getCoveragePath",
    };

    @Override
    public LuaCoverageBridge getJavaUserdata() {
        return (LuaCoverageBridge) javaUserdata;
    }

    public LuaCoverageBridge_udwrapper(long L, LuaValue[] init) {
        super(L, init);
        // The superclass constructor is not given a Java object on this path, so the wrapped
        // object is assigned afterwards; newUserdata ignores the init values.
        this.javaUserdata = newUserdata(init);
    }

    public LuaCoverageBridge_udwrapper(Globals g, Object java) {
        super(g, java);
    }

    public Object newUserdata(LuaValue[] init) {
        LuaCoverageBridge ud = new LuaCoverageBridge();
        return ud;
    }

    @LuaApiUsed
    @Override
    public boolean __onLuaEq(Object o) {
        return equals(o);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        // The class must match exactly, so subclasses never compare equal. Two wrappers are equal
        // when their wrapped objects are equal, or when both wrap null.
        if (o.getClass() != LuaCoverageBridge_udwrapper.class) return false;
        if (javaUserdata != null) return javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
        return (((LuaUserdata) o).getJavaUserdata() == null);
    }


    @LuaApiUsed
    public LuaValue[] getCoveragePath(LuaValue[] arg) {
        String ret = getJavaUserdata().getCoveragePath();
        // Any Lua arguments are ignored, and the path comes back as a single-value vararg.
        return LuaValue.varargsOf(LuaString.i(ret));
    }

    @LuaApiUsed
    @Override
    public String toString() {
        // If nothing is wrapped, this yields "null".
        return String.valueOf(javaUserdata);
    }
}
