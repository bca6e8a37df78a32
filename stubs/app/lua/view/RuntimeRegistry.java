package app.lua.view;

/**
 * Stand-in for the Lua page engine's (not served) runtime settings: debug is set while a debugger
 * is attached (never here).
 */
public class RuntimeRegistry {
    public static boolean debug = false;
}
