// Stand-in for the Lua page engine's (not served) settings: its debug switch, whether native
// modules are bound, and the loader of the Lua libraries into a new state (no VM here, so it only
// registers the state with the class cache).
package app.lua.view;

import app.lua.view.registry.cache.GlobalCache;

import org.luaj.vm2.Globals;

public final class StorageErrorListener {
    public static boolean debug;
    public static boolean nativeEnabled;
    public static final LibLoader luaLoader = new LibLoader();

    private StorageErrorListener() {
    }

    public static boolean isNativeEnabled() {
        return nativeEnabled;
    }

    public static final class LibLoader {
        public void load(Globals globals, boolean register) {
            GlobalCache.instance.load(globals, register);
        }

        public void loadCached(Globals globals) {
            GlobalCache.instance.load(globals, true);
        }
    }
}
