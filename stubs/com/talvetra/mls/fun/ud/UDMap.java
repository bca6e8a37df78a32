// Stand-in for the MLN-style Lua page engine (com.talvetra.mls): a Java map handed to Lua as a
// table-like userdata.
package com.talvetra.mls.fun.ud;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;

public class UDMap extends LuaUserdata {
    public UDMap(Globals globals, Map<?, ?> map) {
        super(globals, map);
    }

    public Map<?, ?> getMap() {
        return (Map<?, ?>) javaUserdata;
    }
}
