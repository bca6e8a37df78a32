/*
 * Holds a process-wide string map that callers fill through the public values field and drain one
 * entry at a time with take.
 */
package app.cache.memo;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ValueStore {
    public static final ValueStore INSTANCE = null;
    public static Map<String, String> values = new LinkedHashMap<>();

    /**
     * 取出 key 对应的缓存值，并将其从缓存中移除
     * @param key 缓存key值
     * */
    public static final String take(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A missing key yields null, and the following remove then changes nothing.
        String value = values.get(key);
        values.remove(key);
        return value;
    }

}
