// Stand-in for the MLN-style Lua engine's value translator (renamed into app.lua.resource): turns
// Lua values into the Java types that bridge methods take (strings, numbers, maps, lists, and
// callback interfaces that call back into a Lua function) and Java results back into Lua values
// (an object of a type registered as a proxy with the runtime, LuaRuntime, as its userdata).
package app.lua.resource;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import app.lua.view.LuaRuntime;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClassCacheRegistry {
    private static final Map<Class<?>, Object> ENTRIES = new LinkedHashMap<>();
    private static final Map<Class<?>, Object> CONVERTERS = new LinkedHashMap<>();
    private final Globals globals;
    /** Translations the engine caches by type (none here); shared by every translator. */
    public final Map<Class<?>, Object> entries = ENTRIES;
    /** The engine's converter for each callback type (see app.base.lua.registry.convert). */
    public final Map<Class<?>, Object> classMap = CONVERTERS;

    private ClassCacheRegistry(Globals globals) {
        this.globals = globals;
    }

    public static ClassCacheRegistry forGlobals(Globals globals) {
        return new ClassCacheRegistry(globals);
    }

    public static ClassCacheRegistry of(Globals globals) {
        return forGlobals(globals);
    }

    @SuppressWarnings("unchecked")
    public <T> T toJava(LuaValue value, Class<T> type) {
        if (value == null || value.isNil()) {
            return null;
        }
        if (value instanceof LuaFunction && type.isInterface()) {
            LuaFunction function = (LuaFunction) value;
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "callback";
                }
                if (method.isVarArgs() && args != null && args[args.length - 1] instanceof Object[]) {
                    // a Java varargs call (onResult(Object...)) reaches Lua as separate arguments
                    Object[] rest = (Object[]) args[args.length - 1];
                    Object[] all = java.util.Arrays.copyOf(args, args.length - 1 + rest.length);
                    System.arraycopy(rest, 0, all, args.length - 1, rest.length);
                    args = all;
                }
                LuaValue[] luaArgs = new LuaValue[args == null ? 0 : args.length];
                for (int i = 0; i < luaArgs.length; i++) {
                    luaArgs[i] = toLua(globals, args[i]);
                }
                LuaValue[] result = function.invoke(luaArgs);
                Class<?> r = method.getReturnType();
                if (r == void.class || result == null || result.length == 0) {
                    return r == boolean.class ? false : r.isPrimitive() && r != void.class ? 0 : null;
                }
                return r == boolean.class ? result[0].toBoolean() : toJava(result[0], (Class<Object>) r);
            });
        }
        Object plain = plain(value);
        return type.isInstance(plain) || type == Object.class ? (T) plain : null;
    }

    public <T> T translate(LuaValue value, Class<T> type) {
        return toJava(value, type);
    }

    public <T> T g(LuaValue value, Class<T> type) {
        return toJava(value, type);
    }

    public LuaValue f(Globals globals, Object value) {
        return toLua(globals, value);
    }

    private Object plain(LuaValue value) {
        if (value instanceof LuaString) {
            return value.toJavaString();
        }
        if (value instanceof LuaNumber) {
            double d = value.toDouble();
            return d == (int) d ? (Object) (int) d : (Object) d;
        }
        if (value instanceof LuaBoolean) {
            return value.toBoolean();
        }
        if (value instanceof LuaUserdata) {
            return ((LuaUserdata) value).getJavaUserdata();
        }
        if (value instanceof LuaTable) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<Object, LuaValue> e : ((LuaTable) value).entries.entrySet()) {
                map.put(e.getKey(), plain(e.getValue()));
            }
            return map;
        }
        return value;
    }

    public LuaValue toLua(Globals globals, Object value) {
        if (value == null) {
            return LuaValue.Nil();
        }
        if (value instanceof LuaValue) {
            return (LuaValue) value;
        }
        if (value instanceof Boolean) {
            return LuaBoolean.valueOf((Boolean) value);
        }
        if (value instanceof Number) {
            return LuaNumber.valueOf(((Number) value).doubleValue());
        }
        if (value instanceof CharSequence) {
            return LuaString.valueOf(value.toString());
        }
        LuaTable table = new LuaTable();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                table.set(String.valueOf(e.getKey()), toLua(globals, e.getValue()));
            }
            return table;
        }
        if (value instanceof List) {
            List<?> list = new ArrayList<>((List<?>) value);
            for (int i = 0; i < list.size(); i++) {
                table.set(i + 1, toLua(globals, list.get(i)));
            }
            return table;
        }
        LuaValue proxied = LuaRuntime.instance.proxy(globals, value);
        return proxied != null ? proxied : new LuaUserdata(globals, value);
    }
}
