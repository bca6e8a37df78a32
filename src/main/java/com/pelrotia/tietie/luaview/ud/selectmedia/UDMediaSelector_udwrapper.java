/*
 * Exposes UDMediaSelector to Lua as userdata. methods lists the names Lua may call, and each
 * same-named method turns the first Lua argument into a BooleanCallback and forwards it to the
 * wrapped selector. The (long, LuaValue[]) constructor builds a fresh UDMediaSelector bound to
 * this wrapper's globals. Equality and the Lua == hook compare the wrapped selectors.
 */
package com.pelrotia.tietie.luaview.ud.selectmedia;

import app.lua.view.callback.BooleanCallback;
import app.lua.resource.ClassCacheRegistry;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

/**
 * 包装 {@link com.pelrotia.tietie.luaview.ud.selectmedia.UDMediaSelector},提供至lua调用的接口
 */
@LuaApiUsed
@CreatedByApt
public class UDMediaSelector_udwrapper extends LuaUserdata {
    public UDMediaSelector_udwrapper(long p, LuaValue[] v) {
        super(p, v);
        // newUserdata reads getGlobals(), so it relies on super having set the globals first.
        javaUserdata = newUserdata(v);
    }

    public UDMediaSelector_udwrapper(Globals g, Object p) {
        super(g, p);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;

        // An exact class match is required, so a subclass instance is never equal.
        if (o.getClass() != UDMediaSelector_udwrapper.class) return false;

        // Two wrappers that both hold null userdata count as equal.
        if (javaUserdata != null) {
            return javaUserdata.equals(((UDMediaSelector_udwrapper) o).getJavaUserdata());
        } else {
            return ((UDMediaSelector_udwrapper) o).getJavaUserdata() == null;
        }
    }

    @Override
    @LuaApiUsed
    public String toString() {
        // Concatenating with "" yields "null" when no userdata is held.
        return javaUserdata + "";
    }

    @Override
    public UDMediaSelector getJavaUserdata() {
        return (UDMediaSelector) super.getJavaUserdata();
    }

    @Override
    @LuaApiUsed
    public boolean __onLuaEq(Object obj) {
        return this.equals(obj);
    }

    public static final String[] methods = new String[]{
        "setShowLoadingCallback",
        "selectImage",
    };

    public Object newUserdata(LuaValue[] arg) {
        return new UDMediaSelector(getGlobals());
    }

    @LuaApiUsed
    public LuaValue[] setShowLoadingCallback(LuaValue[] arg) {
        // A missing or nil argument becomes null; otherwise the converter registered for these
        // globals builds the BooleanCallback.
        BooleanCallback callback = arg.length > 0 && !arg[0].isNil() ? (BooleanCallback) ClassCacheRegistry.forGlobals(this.getGlobals()).g(arg[0], BooleanCallback.class) : null;
        ((UDMediaSelector) javaUserdata).setShowLoadingCallback(callback);
        // Returning null gives Lua no return values.
        return null;
    }

    @LuaApiUsed
    public LuaValue[] selectImage(LuaValue[] arg) {
        // With a nil argument the picker still opens, but any result is dropped because
        // selectCallback is null.
        BooleanCallback callback = arg.length > 0 && !arg[0].isNil() ? (BooleanCallback) ClassCacheRegistry.forGlobals(this.getGlobals()).g(arg[0], BooleanCallback.class) : null;
        ((UDMediaSelector) javaUserdata).selectImage(callback);
        return null;
    }


}
