// Stand-in for the MLN-style Lua engine (see LuaValue): a colour a page hands to Java, as an ARGB int.
package com.talvetra.mls.fun.ud;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;

public class UDColor extends LuaUserdata {
    /** The colour, ARGB. */
    public int a;

    public UDColor(Globals g, int color) {
        super(g, color);
        a = color;
    }
}
