// Stand-in for the MLN-style Lua engine (see LuaValue): a Lua boolean.
package org.luaj.vm2;

public final class LuaBoolean extends LuaValue {
    static final LuaBoolean TRUE = new LuaBoolean(true);
    static final LuaBoolean FALSE = new LuaBoolean(false);
    private final boolean value;

    /**
     * Public here, unlike luaj, where outside code uses only the shared TRUE and FALSE.
     */
    public LuaBoolean(boolean value) {
        this.value = value;
    }

    public static LuaBoolean valueOf(boolean value) {
        return value ? TRUE : FALSE;
    }

    @Override
    public boolean isBoolean() {
        return true;
    }

    @Override
    public boolean toBoolean() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
