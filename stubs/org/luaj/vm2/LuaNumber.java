// Stand-in for the MLN-style Lua engine (see LuaValue): a Lua number.
package org.luaj.vm2;

public final class LuaNumber extends LuaValue {
    private final double value;

    private LuaNumber(double value) {
        this.value = value;
    }

    public static LuaNumber valueOf(double value) {
        return new LuaNumber(value);
    }

    public static LuaNumber i(double value) {
        return valueOf(value);
    }

    @Override
    public boolean isNumber() {
        return true;
    }

    @Override
    public boolean isString() {
        return true;
    }

    @Override
    public double toDouble() {
        return value;
    }

    @Override
    public String toString() {
        // Values that are not whole numbers print in Java's form, such as "NaN" or "1.0E300",
        // where Lua prints "nan" or "1e+300".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LuaNumber && ((LuaNumber) o).value == value;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }
}
