// Stand-in for the Lua page engine's (not served) bridge holders: a name that Lua pages use and
// the Java class behind it, with the method names Lua may call (given, or for a @LuaClass those
// marked @ZenvaNor). UDHolder is a userdata class (made per object), SHolder a static bridge.
package app.lua.resource;

import com.talvetra.mls.annotation.ZenvaNor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LuaHolderRegistry {
    /** Holders waiting for a runtime (this stand-in's runtime takes them at once). */
    public static final List<UDHolder> pendingHolders = new ArrayList<>();
    public static final List<SHolder> pendingSHolders = new ArrayList<>();

    private LuaHolderRegistry() {
    }

    public static class Holder {
        public final String name;
        public final Class<?> clazz;
        public final List<String> methods;

        Holder(String name, Class<?> clazz, String[] methods) {
            this.name = name;
            this.clazz = clazz;
            this.methods = Arrays.asList(methods == null ? annotated(clazz) : methods);
        }
    }

    public static final class UDHolder extends Holder {
        UDHolder(String name, Class<?> clazz, String[] methods) {
            super(name, clazz, methods);
        }
    }

    public static final class SHolder extends Holder {
        SHolder(String name, Class<?> clazz) {
            super(name, clazz, null);
        }
    }

    public static UDHolder newUDHolder(String name, Class<?> clazz, boolean lazy, boolean option, String... methods) {
        return new UDHolder(name, clazz, methods);
    }

    public static UDHolder newUDHolderWithMethods(String name, Class<?> clazz, boolean lazy, String... methods) {
        return new UDHolder(name, clazz, methods);
    }

    public static UDHolder newUDHolderWithLuaClass(String name, Class<?> clazz, boolean lazy) {
        return new UDHolder(name, clazz, null);
    }

    public static SHolder newSHolderWithLuaClass(String name, Class<?> clazz) {
        return new SHolder(name, clazz);
    }

    private static String[] annotated(Class<?> clazz) {
        List<String> names = new ArrayList<>();
        for (Method method : clazz.getMethods()) {
            if (method.isAnnotationPresent(ZenvaNor.class)) names.add(method.getName());
        }
        return names.toArray(new String[0]);
    }
}
