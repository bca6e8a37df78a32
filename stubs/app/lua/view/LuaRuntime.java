// Stand-in for the Lua page engine's (not served) runtime: its registry of the bridges that Lua
// pages can name (user data, static bridges, plain classes, and proxies that hand a Java type to
// Lua as its userdata). No VM runs; the registry keeps what is registered so it can be looked up.
package app.lua.view;

import app.lua.resource.LuaFactory;
import app.lua.resource.LuaHolderRegistry;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class LuaRuntime {
    public static final LuaRuntime instance = new LuaRuntime();
    /** Shares of the runtime taken (RuntimeRegistry.getRuntime) and not yet released. */
    public static final AtomicInteger activeCount = new AtomicInteger();
    public final Registry registry = new Registry();
    /** Whether the next setup resets the registry and converters (never asked here). */
    public boolean clearCaches;

    private LuaRuntime() {
    }

    public void registerUDHolders(LuaHolderRegistry.UDHolder... holders) {
        for (LuaHolderRegistry.UDHolder holder : holders) {
            if (holder != null) registry.udHolders.put(holder.name, holder);
        }
    }

    public void registerClasses(ClassEntry... entries) {
        for (ClassEntry entry : entries) {
            if (entry != null) registry.luaClasses.put(entry.name, entry.clazz);
        }
    }

    public void registerProxies(ProxyEntry... entries) {
        for (ProxyEntry entry : entries) {
            if (entry != null) registry.proxies.put(entry.type, entry);
        }
    }

    /** The Lua value of a Java object of a registered proxy type, or null when none is enabled. */
    @SuppressWarnings("unchecked")
    public LuaValue proxy(Globals globals, Object value) {
        for (ProxyEntry entry : registry.proxies.values()) {
            if (entry.enabled && entry.factory != null && entry.type.isInstance(value)) {
                return ((LuaFactory<?, Object>) entry.factory).create(globals, value);
            }
        }
        return null;
    }

    public static final class Registry {
        public boolean initialized;
        public final Cache methodCache = new Cache();
        public final Cache fieldCache = new Cache();
        public final Cache constructorCache = new Cache();
        public final Map<Class<?>, Object> classCache = new HashMap<>();
        public final Map<String, LuaHolderRegistry.UDHolder> udHolders = new HashMap<>();
        public final Map<String, LuaHolderRegistry.SHolder> sHolders = new HashMap<>();
        public final Map<String, Class<?>> luaClasses = new HashMap<>();
        public final Map<Class<?>, ProxyEntry> proxies = new HashMap<>();
        public final List<Class<?>> arrays = new ArrayList<>();

        public void registerSHolder(LuaHolderRegistry.SHolder holder) {
            if (holder != null) sHolders.put(holder.name, holder);
        }

        public void registerClass(Class<?> arrayClass) {
            if (arrayClass != null) arrays.add(arrayClass);
        }
    }

    /** A reflection cache of the engine's (nothing is cached by this stand-in). */
    public static final class Cache extends HashMap<Object, Object> {
        public void reset() {
            clear();
        }
    }

    /** A plain Java class that Lua pages reach under a name. */
    public static final class ClassEntry {
        public final String name;
        public final Class<?> clazz;

        public ClassEntry(String name, Class<?> clazz) {
            this.name = name;
            this.clazz = clazz;
        }
    }

    /** A Java type that goes to Lua as the userdata its factory makes, while enabled. */
    public static final class ProxyEntry {
        public final Class<?> type;
        public final Class<?> luaClass;
        public final LuaFactory<?, ?> factory;
        public boolean enabled;

        public ProxyEntry(Class<?> type, Class<?> luaClass, LuaFactory<?, ?> factory) {
            this.type = type;
            this.luaClass = luaClass;
            this.factory = factory;
        }
    }
}
