// Stand-in for the MLN-style Lua engine (see LuaValue): a Java object handed to Lua, made either
// from Java (globals and the object) or from Lua (the state's number and the constructor args).
package org.luaj.vm2;

public class LuaUserdata extends LuaValue {
    protected Globals globals;
    protected Object javaUserdata;

    public LuaUserdata(Globals globals) {
        this.globals = globals;
    }

    public LuaUserdata(Globals globals, Object javaUserdata) {
        this.globals = globals;
        this.javaUserdata = javaUserdata;
    }

    public LuaUserdata(long L, LuaValue[] initParams) {
        this.globals = Globals.F(L);
    }

    public Globals getGlobals() {
        return globals;
    }

    public Object getJavaUserdata() {
        return javaUserdata;
    }

    public boolean __onLuaEq(Object o) {
        return this == o;
    }

    public void __onLuaGc() {
    }

    @Override
    public String toString() {
        return String.valueOf(javaUserdata);
    }
}
