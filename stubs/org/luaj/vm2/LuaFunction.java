// Stand-in for the MLN-style Lua engine (see LuaValue): a Lua function that Java code calls back.
// A page's functions are Java callables here, since no Lua VM runs.
package org.luaj.vm2;

public class LuaFunction extends LuaValue {
    public interface Body {
        LuaValue[] call(LuaValue[] args);
    }

    private final Body body;
    private boolean destroyed;

    public LuaFunction(Body body) {
        this.body = body;
    }

    @Override
    public boolean isFunction() {
        return true;
    }

    @Override
    public LuaFunction toLuaFunction() {
        return this;
    }

    public LuaValue[] invoke(LuaValue[] args) {
        return destroyed || body == null ? null : body.call(args == null ? new LuaValue[0] : args);
    }

    public void j() {
        invoke(null);
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    public String toString() {
        return "function";
    }
}
