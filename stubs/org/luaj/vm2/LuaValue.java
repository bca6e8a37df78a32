// Stand-in for the MLN-style Lua engine's value type (org.luaj.vm2 in the MLN form, a native Lua
// VM that can't be had here). Values hold their Java data; the project's bridge wrappers read
// their arguments and build their results through these members.
package org.luaj.vm2;

public abstract class LuaValue {
    private static final LuaValue NIL = new LuaValue() {
        @Override
        public boolean isNil() {
            return true;
        }

        @Override
        public String toString() {
            return "nil";
        }
    };

    public static LuaValue Nil() {
        return NIL;
    }

    public static LuaBoolean True() {
        return LuaBoolean.TRUE;
    }

    public static LuaBoolean False() {
        return LuaBoolean.FALSE;
    }

    public static LuaValue[] varargsOf(LuaValue... values) {
        return values;
    }

    public static LuaValue[] rNil() {
        return varargsOf(NIL);
    }

    public static LuaValue[] rNumber(double value) {
        return varargsOf(LuaNumber.valueOf(value));
    }

    public static LuaValue[] rString(String value) {
        return varargsOf(value == null ? NIL : LuaString.valueOf(value));
    }

    public static LuaValue[] rBoolean(boolean value) {
        return varargsOf(value ? True() : False());
    }

    public boolean isNil() {
        return false;
    }

    public boolean isString() {
        return false;
    }

    public boolean isNumber() {
        return false;
    }

    public boolean isBoolean() {
        return false;
    }

    public boolean isFunction() {
        return false;
    }

    public String toJavaString() {
        return toString();
    }

    public double toDouble() {
        throw new IllegalStateException(this + " is not a number");
    }

    public int toInt() {
        return (int) toDouble();
    }

    public float toFloat() {
        return (float) toDouble();
    }

    public boolean toBoolean() {
        return !isNil();
    }

    public LuaFunction toLuaFunction() {
        throw new IllegalStateException(this + " is not a function");
    }
}
