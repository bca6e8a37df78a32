/*
 * Converts a Lua value into a Java value; the result may be null.
 */
package app.lua.resource;

import androidx.annotation.Nullable;

import org.luaj.vm2.LuaValue;

public interface LuaValueMapper<L extends LuaValue, T> {
    @Nullable
    T map(L value);
}
