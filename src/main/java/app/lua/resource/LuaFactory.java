/*
 * Turns an object into a Lua value for the given Globals; declared non-null.
 */
package app.lua.resource;

import androidx.annotation.NonNull;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

public interface LuaFactory<L extends LuaValue, O> {
    @NonNull
    L create(Globals globals, O object);
}
