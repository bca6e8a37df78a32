// Stand-in for the MLN-style Lua engine (see LuaValue): the kind of error a state last met, a
// failed require of a module or an error while running.
package org.luaj.vm2;

public enum LuaErrorType {
    require,
    runtime
}
