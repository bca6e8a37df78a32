// Stand-in for the Lua page engine's (not served) holder of its directory settings; new Lua states
// are made with it.
package app.base.lua.config;

public final class CacheConfigHolder {
    public static CacheConfig config;

    private CacheConfigHolder() {
    }
}
