/*
 * Wraps an SVGADrawable as Lua userdata so parsed animations can pass through Lua and back into a
 * player. FACTORY builds instances around an existing drawable, while the (ptr, list) constructor
 * leaves drawable null.
 */
package com.pelrotia.tietie.luaview.ud.view.svga;

import androidx.annotation.NonNull;

import app.lua.resource.LuaFactory;

import com.talvetra.svgaplayer.SVGADrawable;

import org.luaj.vm2.utils.LuaApiUsed;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

@LuaApiUsed
public class UDSVGADrawable extends LuaUserdata {

    public SVGADrawable drawable;

    @LuaApiUsed
    public UDSVGADrawable(long ptr, LuaValue[] list) {
        super(ptr, list);
    }

    /**
     * Private, so Java code gets instances through FACTORY, and drawable is always set on this
     * path.
     */
    private UDSVGADrawable(Globals g, Object obj) {
        super(g, obj);
        drawable = (SVGADrawable)obj;
    }

    public static final LuaFactory<UDSVGADrawable, SVGADrawable> FACTORY = new LuaFactory<UDSVGADrawable, SVGADrawable>() {
        @Override
        public UDSVGADrawable create(@NonNull Globals g, @NonNull SVGADrawable obj) {
            return new UDSVGADrawable(g, obj);
        }
    };

}
