// Stand-in for the Lua page engine's (not served) cache of the Lua states whose bridge classes are
// registered; a state registered from the cache skips the full registration.
package app.lua.view.registry.cache;

import java.util.HashSet;
import java.util.Set;

import org.luaj.vm2.Globals;

public class GlobalCache {
    public static final GlobalCache instance = new GlobalCache();
    private final Set<Long> loaded = new HashSet<>();

    public synchronized void clear() {
        loaded.clear();
    }

    public synchronized void load(Globals globals, boolean register) {
        if (register) loaded.add(globals.L);
    }
}
