/*
 * Adapts one MMKV instance, opened in multi-process mode under the storage id, to the
 * KeyValueStore interface. Every read and write goes through kv(), which opens the instance on
 * first use and caches it. put chooses the MMKV encode overload from the value's runtime type, and
 * insert writes each entry of a ContentValues through put.
 */
package app.storage.kv;

import android.content.ContentValues;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.Set;

/**
 * The MMKV backend of KvFacade, one MMKV file per storage id. Until KvFacade.init has set MMKV up
 * (or where MMKV can't load) it holds nothing: reads give the default and writes report false.
 */
public final class LegacyStore implements KeyValueStore {
    private final String id;
    /**
     * Stays null until an open succeeds; a failed open leaves it null so the next call tries
     * again.
     */
    private MMKV mmkv;

    public LegacyStore(String id) {
        this.id = id;
    }

    private MMKV kv() {
        if (mmkv == null) {
            try {
                // Any Throwable from opening, including one thrown before MMKV is set up, is
                // caught and reported as null.
                mmkv = MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
            } catch (Throwable notInitialized) {
                return null;
            }
        }
        return mmkv;
    }

    @Override
    public boolean getBoolean(String key, boolean defVar) {
        // kv() is called twice here; once it returned non-null the cached instance comes back, so
        // both calls see the same store.
        return kv() == null ? defVar : kv().decodeBool(key, defVar);
    }

    @Override
    public int getInt(String key, int defVar) {
        return kv() == null ? defVar : kv().decodeInt(key, defVar);
    }

    @Override
    public long getLong(String key, Long defVar) {
        // defVar is a boxed Long unboxed in both branches, so it must not be null; getFloat below
        // keeps the same rule.
        return kv() == null ? defVar : kv().decodeLong(key, defVar);
    }

    @Override
    public String getString(String key, String s) {
        return kv() == null ? s : kv().decodeString(key, s);
    }

    @Override
    public <T extends Parcelable> T getParcelable(String key, Class<T> clz) {
        return kv() == null ? null : kv().decodeParcelable(key, clz);
    }

    @Override
    public float getFloat(String key, Float defVar) {
        return kv() == null ? defVar : kv().decodeFloat(key, defVar);
    }

    @Override
    public String[] getAllKeys() {
        // Gives null, not an empty array, when the store can't be opened.
        return kv() == null ? null : kv().allKeys();
    }

    @Override
    public boolean contains(String key) {
        return kv() != null && kv().containsKey(key);
    }

    @Override
    public boolean put(String key, Object object) {
        // Read once into a local so the null check and every write use the same instance.
        MMKV kv = kv();
        if (kv == null) {
            return false;
        }
        // A null value deletes the key and counts as success.
        if (object == null) {
            kv.removeValueForKey(key);
            return true;
        }
        // Checked in this order, each of Boolean, Integer, Long, Float, Double, Parcelable and Set
        // to its own encode overload.
        if (object instanceof Boolean) return kv.encode(key, (Boolean) object);
        if (object instanceof Integer) return kv.encode(key, (Integer) object);
        if (object instanceof Long) return kv.encode(key, (Long) object);
        if (object instanceof Float) return kv.encode(key, (Float) object);
        if (object instanceof Double) return kv.encode(key, (Double) object);
        if (object instanceof Parcelable) return kv.encode(key, (Parcelable) object);
        // The Set is cast to Set<String> without checking its elements.
        if (object instanceof Set) return kv.encode(key, (Set<String>) object);
        // Any other type, such as String or Short, is stored as its toString() text, so a Short
        // stored here reads back only through getString.
        return kv.encode(key, object.toString());
    }

    @Override
    public boolean insert(ContentValues objects) {
        boolean ok = true;
        // Every entry is written even after a failure; &= keeps false once any put fails, so the
        // result is true only when all succeed. An empty ContentValues returns true.
        for (Map.Entry<String, Object> entry : objects.valueSet()) {
            ok &= put(entry.getKey(), entry.getValue());
        }
        return ok;
    }

    @Override
    public void remove(String key) {
        if (kv() != null) {
            kv().removeValueForKey(key);
        }
    }

    @Override
    public void clear() {
        if (kv() != null) {
            kv().clearAll();
        }
    }
}
