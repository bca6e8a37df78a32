// Stand-in for the MLN-style Lua engine (see LuaValue): a Lua table, keyed by Java strings and
// numbers.
package org.luaj.vm2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LuaTable extends LuaValue {
    public final Map<Object, LuaValue> entries = new LinkedHashMap<>();

    public LuaTable set(Object key, LuaValue value) {
        entries.put(key, value);
        return this;
    }

    public LuaValue get(Object key) {
        LuaValue v = entries.get(key);
        return v == null ? Nil() : v;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
