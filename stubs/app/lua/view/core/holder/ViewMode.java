package app.lua.view.core.holder;

/**
 * Stand-in for the Lua page engine's (not served) view mode: which views a page may build.
 */
public enum ViewMode {
    ONLY_FULL
}
