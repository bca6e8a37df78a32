package app.lua.view;

import android.content.Context;

import app.lua.resource.ClassCacheRegistry;

/**
 * Stand-in for the Lua page engine's (not served) runtime settings: debug is set while a debugger
 * is attached (never here); getRuntime hands out the one runtime (LuaRuntime), taking a share of
 * it; classCacheRegistry is the value translator's shared converter table.
 */
public class RuntimeRegistry {
    public static boolean debug = false;
    public static final ClassCacheRegistry classCacheRegistry = ClassCacheRegistry.forGlobals(null);

    public static LuaRuntime getRuntime(Context context, boolean debug) {
        LuaRuntime.activeCount.incrementAndGet();
        return LuaRuntime.instance;
    }
}
