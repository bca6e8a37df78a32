package app.core.lua.util;

/**
 * Stand-in for the Lua page engine's (not served) bit flag helper.
 */
public class FlagUtils {
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
