// Stand-in for the MLN-style Lua engine (see LuaValue): a Lua string.
package org.luaj.vm2;

public final class LuaString extends LuaValue {
    private final String value;

    private LuaString(String value) {
        this.value = value;
    }

    public static LuaString valueOf(String value) {
        return new LuaString(value);
    }

    public static LuaString i(String value) {
        return valueOf(value);
    }

    @Override
    public boolean isString() {
        return true;
    }

    @Override
    public boolean isNumber() {
        try {
            // Java's parsing accepts "1f" and "NaN" but rejects "0x10", while Lua does the reverse
            // for all three strings.
            Double.parseDouble(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public double toDouble() {
        return Double.parseDouble(value.trim());
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LuaString && ((LuaString) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
