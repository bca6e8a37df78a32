/*
 * Wraps a UDSaveLuaData as Lua userdata and exposes its saveCoverageData method to Lua. The (long,
 * LuaValue[]) constructor creates a new UDSaveLuaData, while the (Globals, Object) constructor
 * wraps an object that is passed in. When Lua calls saveCoverageData, its optional first argument
 * is converted to a Java Map and handed to the wrapped object. Equality and toString defer to that
 * object.
 */
package com.mm.coverage.lua;

import app.lua.resource.ClassCacheRegistry;

import com.talvetra.mls.annotation.CreatedByApt;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

/**
 * Custom lua udtype
 **/
@CreatedByApt
@LuaApiUsed
public class UDSaveLuaData_udwrapper extends LuaUserdata {
    public static final String methods[] = new String[]{
            "saveCoverageData",
    };

    @Override
    public UDSaveLuaData getJavaUserdata() {
        return (UDSaveLuaData) javaUserdata;
    }

    public UDSaveLuaData_udwrapper(long L, LuaValue[] init) {
        super(L, init);
        // The object is set after super(), and the init values are not used to build it.
        this.javaUserdata = newUserdata(init);
    }

    public UDSaveLuaData_udwrapper(Globals g, Object java) {
        super(g, java);
    }

    public Object newUserdata(LuaValue[] init) {
        UDSaveLuaData ud = new UDSaveLuaData();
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
        // An exact class match is required. Equal wrapped objects, or two null ones, make the
        // wrappers equal.
        if (o.getClass() != UDSaveLuaData_udwrapper.class) return false;
        if (javaUserdata != null) return javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
        return (((LuaUserdata) o).getJavaUserdata() == null);
    }


    @LuaApiUsed
    public LuaValue[] saveCoverageData(LuaValue[] arg) {
        Map argSkel = null;
        // The first argument is optional. With no arguments, or with nil first, saveCoverageData
        // receives a null Map and any later arguments are ignored.
        if (arg.length > 0 && !arg[0].isNil()) {
            // Conversion uses the registry bound to this userdata's globals and yields a raw Map.
            argSkel = ClassCacheRegistry.forGlobals(globals).toJava(arg[0], Map.class);
        }

        getJavaUserdata().saveCoverageData(argSkel);
        return null;
    }

    @LuaApiUsed
    @Override
    public String toString() {
        return String.valueOf(javaUserdata);
    }
}
