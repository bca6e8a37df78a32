/*
 * Routes key-value reads and writes for named stores across two backends: an MMKV-backed
 * DataStoreStorage and a LegacyStore. Reads pick one backend per call from
 * DataStoreStorageKt.dataStoreUse(). Put, insert, remove and clear write to both backends, and
 * their success result comes from the backend the flag selects. Stores are cached per id in two
 * concurrent maps, except each backend's "kv_system" store, which sits in a lazy delegate. The
 * MMKV side is used only when StorageConfig reports multi-process, and building any MMKV store
 * needs appContext, so init must run first.
 */
package app.storage.kv;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.tencent.mmkv.MMKV;

import app.beans.BeanLocator;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"StaticFieldLeak"})
public final class KvFacade {
    public static final KvFacade INSTANCE = null;
    // Legacy stores keyed by storage id; entries are created on first use and are never removed
    // from this map in this class.
    public static final ConcurrentHashMap<String, KeyValueStore> legacyStores = new ConcurrentHashMap<String, KeyValueStore>();
    // MMKV-backed stores keyed by storage id, filled the same way; "kv_system" is held in the lazy
    // delegate below rather than here.
    public static final ConcurrentHashMap<String, KeyValueStore> mmkvStores = new ConcurrentHashMap<String, KeyValueStore>();
    // Built on the first getValue by LegacySystemFactory; Kotlin's default lazy is synchronized,
    // so only one instance is created.
    public static final Lazy<LegacyStore> legacySystemStore$delegate = LazyKt.lazy(LegacySystemFactory.INSTANCE);
    // Built by SystemStoreFactory, which reads appContext, so the first getValue must come after
    // init.
    public static final Lazy<DataStoreStorage> mmkvSystemStore$delegate = LazyKt.lazy(SystemStoreFactory.INSTANCE);
    // Set only after MMKV.initialize returns without throwing; nothing in this class reads it.
    public static boolean initialized;

    // Application context saved by init and reused by every DataStoreStorage constructor and by
    // reinitialize.
    public static Context appContext;
    // Root directory passed to MMKV; when empty or null, MMKV is initialized without a directory.
    public static String rootDir;

    // Returns an empty array rather than null when there is no store, for example when the flag
    // selects MMKV but the config is not multi-process.
    public static final String[] allKeys(String storageId) {
        boolean flag = DataStoreStorageKt.dataStoreUse();
        KeyValueStore store = flag ? openMmkv(storageId) : openLegacy(storageId);
        String[] keys = store == null ? null : store.getAllKeys();
        return keys == null ? new String[0] : keys;
    }

    // Clears the id on both backends whatever the flag says; the MMKV side is reached only in
    // multi-process mode.
    public static final void clearStorage(String storageId) {
        KeyValueStore mmkv = openMmkv(storageId);
        if (mmkv != null) {
            mmkv.clear();
        }
        KeyValueStore legacy = openLegacy(storageId);
        if (legacy != null) {
            legacy.clear();
        }
    }

    public static final boolean containsKey(String storageId, String key) {
        boolean flag = DataStoreStorageKt.dataStoreUse();
        KeyValueStore store = flag ? openMmkv(storageId) : openLegacy(storageId);
        return store == null ? false : store.contains(key);
    }

    public static final boolean getBoolean(String storageId, String key, boolean defaultValue) {
        boolean flag = DataStoreStorageKt.dataStoreUse();
        KeyValueStore store = flag ? openMmkv(storageId) : openLegacy(storageId);
        return store == null ? false : store.getBoolean(key, defaultValue);
    }

    // MMKV-side lookup by type: 1 is the per-user store with id "kvu" plus the configured name (a
    // null name gives just "kvu"), 0 is the shared system store, and any other type gives null.
    public static final KeyValueStore mmkvStoreByType(int type) {
        if (!BeanLocator.getBean(StorageConfig.class).isMultiProcess()) {
            return null;
        }
        else {
            String id;
            if (type == 1) {
                String name = BeanLocator.getBean(StorageConfig.class).getName();
                id = Intrinsics.stringPlus("kvu", name == null ? "" : name);
                // Check then putIfAbsent: if two threads race, both may build a store, but only
                // the one inserted first is kept and returned to both.
                KeyValueStore old = mmkvStores.get(id);
                if (old == null) {
                    Context context = appContext;
                    Intrinsics.checkNotNull(context);
                    KeyValueStore storeNew = new DataStoreStorage(context, id);
                    KeyValueStore existing = mmkvStores.putIfAbsent(id, storeNew);
                    old = existing == null ? storeNew : existing;
                }
                return old;
            }
            else {
                if (type == 0) {
                    return mmkvSystemStore$delegate.getValue();
                }
                else {
                    return null;
                }
            }
        }
    }

    // Returns null whenever the config is not multi-process, so in that mode MMKV reads fall back
    // to defaults and MMKV writes report false.
    public static final KeyValueStore openMmkv(String storeId) {
        if (!BeanLocator.getBean(StorageConfig.class).isMultiProcess()) {
            return null;
        }
        else {
            // "kv_system" resolves to the lazy system store rather than a map entry, so this is
            // the same instance that putSystem and removeSystem use.
            if ("kv_system".equals(storeId)) {
                return BeanLocator.getBean(StorageConfig.class).isMultiProcess() ? mmkvSystemStore$delegate.getValue() : null;
            }
            else {
                KeyValueStore old = mmkvStores.get(storeId);
                if (old == null) {
                    Context context = appContext;
                    // Throws if init has not yet set appContext.
                    Intrinsics.checkNotNull(context);
                    KeyValueStore storeNew = new DataStoreStorage(context, storeId);
                    KeyValueStore existing = mmkvStores.putIfAbsent(storeId, storeNew);
                    old = existing == null ? storeNew : existing;
                }
                return old;
            }
        }
    }

    public static final float getFloat(String storageId, String key, float defaultValue) {
        boolean flag = DataStoreStorageKt.dataStoreUse();
        KeyValueStore store = flag ? openMmkv(storageId) : openLegacy(storageId);
        // The default is passed to the store boxed as a Float; with no store the primitive default
        // is returned directly.
        return store != null ? store.getFloat(key, Float.valueOf(defaultValue)) : defaultValue;
    }

    public static final int getInt(String storageId, String key, int defaultValue) {
        boolean flag = DataStoreStorageKt.dataStoreUse();
        KeyValueStore store = flag ? openMmkv(storageId) : openLegacy(storageId);
        return store != null ? store.getInt(key, defaultValue) : defaultValue;
    }

    // Legacy counterpart of mmkvStoreByType; it skips the multi-process check, so types 1 and 0
    // always yield a store.
    public static final KeyValueStore legacyStoreByType(int type) {
        String id;
        if (type == 1) {
            // Unlike the MMKV side, a null name is not replaced with an empty string before
            // concatenation.
            id = Intrinsics.stringPlus("kvu", BeanLocator.getBean(StorageConfig.class).getName());
            KeyValueStore old = legacyStores.get(id);
            if (old == null) {
                KeyValueStore storeNew = new LegacyStore(id);
                KeyValueStore existing = legacyStores.putIfAbsent(id, storeNew);
                old = existing == null ? storeNew : existing;
            }
            return old;
        }
        else {
            if (type == 0) {
                return legacySystemStore$delegate.getValue();
            }
            else {
                return null;
            }
        }
    }

    // Never returns null: "kv_system" goes to the lazy system store, and any other id gets a
    // cached or newly created LegacyStore.
    public static final KeyValueStore openLegacy(String storeId) {
        if ("kv_system".equals(storeId)) {
            return legacySystemStore$delegate.getValue();
        }
        else {
            KeyValueStore old = legacyStores.get(storeId);
            if (old == null) {
                KeyValueStore storeNew = new LegacyStore(storeId);
                KeyValueStore existing = legacyStores.putIfAbsent(storeId, storeNew);
                old = existing == null ? storeNew : existing;
            }
            return old;
        }
    }

    public static final long getLong(String storageId, String key, long defaultValue) {
        boolean flag = DataStoreStorageKt.dataStoreUse();
        KeyValueStore store = flag ? openMmkv(storageId) : openLegacy(storageId);
        return store != null ? store.getLong(key, Long.valueOf(defaultValue)) : defaultValue;
    }

    public static final <T extends Parcelable> T getParcelable(String storageId, String key, Class<T> tClass) {
        boolean flag = DataStoreStorageKt.dataStoreUse();
        KeyValueStore store = flag ? openMmkv(storageId) : openLegacy(storageId);
        return store == null ? null : store.getParcelable(key, tClass);
    }

    // Type-based lookup used by the user and system getters; unlike the put and remove methods, it
    // consults only one backend.
    public static final KeyValueStore storeByType(int type) {
        boolean flag = DataStoreStorageKt.dataStoreUse();
        return flag ? mmkvStoreByType(type) : legacyStoreByType(type);
    }

    // Falls back to def both when there is no store and when the store yields null for the key.
    public static final String getString(String storageId, String key, String def) {
        boolean flag = DataStoreStorageKt.dataStoreUse();
        KeyValueStore store = flag ? openMmkv(storageId) : openLegacy(storageId);
        String string = store == null ? def : store.getString(key, def);
        return (string != null) ? string : def;
    }

    // The user store is type 1 and the system store type 0, as in storeByType.
    public static final boolean getUserBoolean(String key, boolean def) {
        KeyValueStore store = storeByType(1);
        return store == null ? def : store.getBoolean(key, def);
    }

    // A null from the store is replaced by def, so callers get null only when def itself is null.
    public static final String getUserString(String key, String def) {
        KeyValueStore store = storeByType(1);
        String value = store == null ? null : store.getString(key, def);
        return value != null ? value : def;
    }

    public static final int getUserInt(String key, int def) {
        KeyValueStore store = storeByType(1);
        return store == null ? def : store.getInt(key, def);
    }

    public static final boolean getSystemBoolean(String key, boolean def) {
        KeyValueStore store = storeByType(0);
        return store == null ? def : store.getBoolean(key, def);
    }

    public static final String getSystemString(String key, String def) {
        KeyValueStore store = storeByType(0);
        String value = store == null ? null : store.getString(key, def);
        return value != null ? value : def;
    }

    public static final int getSystemInt(String key, int def) {
        KeyValueStore store = storeByType(0);
        return store == null ? def : store.getInt(key, def);
    }

    // Returns null when storeByType(1) finds no store, that is, when MMKV is selected without
    // multi-process.
    public static final <T extends Parcelable> T getUserParcelable(String key, Class<T> tClass) {
        KeyValueStore store = storeByType(1);
        return store == null ? null : store.getParcelable(key, tClass);
    }

    // Must be called before any MMKV store is opened; it keeps the application context rather than
    // the context passed in.
    public static final void init(Context context, String rootDirPath) {
        appContext = context.getApplicationContext();
        rootDir = rootDirPath;

        long bsTime = System.currentTimeMillis();
        try {
            // An empty rootDir calls the one-argument initialize.
            if (TextUtils.isEmpty(rootDir)) {
                MMKV.initialize(appContext);
            } else {
                MMKV.initialize(appContext, rootDir);
            }
            initialized = true;
            // Elapsed milliseconds of MMKV initialization, logged at debug level.
            long limit = System.currentTimeMillis() - bsTime;
            MDLog.d("KV", "MMKV init time=%d", limit);
        } catch (Throwable th) {
            th.printStackTrace();
            DataStoreStorageKt.logError("MMKV_ERROR_INIT_LOAD", null, th);
        }
    }

    // Repeats init's MMKV setup with the context and root dir saved by init; if called before
    // init, it passes a null context to MMKV.
    public static final void reinitialize() {
        long bsTime = System.currentTimeMillis();
        try {
            if (TextUtils.isEmpty(rootDir)) {
                MMKV.initialize(appContext);
            } else {
                MMKV.initialize(appContext, rootDir);
            }
            initialized = true;
            long limit = System.currentTimeMillis() - bsTime;
            MDLog.d("KV", "MMKV init time=%d", limit);
        } catch (Throwable th) {
            th.printStackTrace();
            DataStoreStorageKt.logError("MMKV_ERROR_INIT_LOAD", null, th);
        }
    }

    // Removes the key from both system stores regardless of dataStoreUse; the MMKV one is used
    // only in multi-process mode.
    public static final void removeSystem(String key) {
        KeyValueStore mmkv = null;
        if (BeanLocator.getBean(StorageConfig.class).isMultiProcess()) {
            mmkv = mmkvSystemStore$delegate.getValue();
        }
        if (mmkv != null) {
            mmkv.remove(key);
        }
        KeyValueStore legacy = legacySystemStore$delegate.getValue();
        if (legacy != null) {
            legacy.remove(key);
        }
    }

    // Inlines the user-store lookups of mmkvStoreByType(1) and legacyStoreByType(1), so the key is
    // removed from both backends, not just the one storeByType would pick.
    public static final void removeUser(String key) {
        KeyValueStore mmkv = null;
        if (BeanLocator.getBean(StorageConfig.class).isMultiProcess()) {
            String name = BeanLocator.getBean(StorageConfig.class).getName();
            String id = Intrinsics.stringPlus("kvu", name == null ? "" : name);
            KeyValueStore old = mmkvStores.get(id);
            if (old == null) {
                Context context = appContext;
                Intrinsics.checkNotNull(context);
                KeyValueStore storeNew = new DataStoreStorage(context, id);
                KeyValueStore existing = mmkvStores.putIfAbsent(id, storeNew);
                old = existing == null ? storeNew : existing;
            }
            mmkv = old;
        }
        if (mmkv != null) {
            mmkv.remove(key);
        }
        // Same id scheme as legacyStoreByType(1).
        String legacyId = Intrinsics.stringPlus("kvu", BeanLocator.getBean(StorageConfig.class).getName());
        KeyValueStore legacy = legacyStores.get(legacyId);
        if (legacy == null) {
            KeyValueStore storeNew = new LegacyStore(legacyId);
            KeyValueStore existing = legacyStores.putIfAbsent(legacyId, storeNew);
            legacy = existing == null ? storeNew : existing;
        }
        if (legacy != null) {
            legacy.remove(key);
        }
    }

    // Goes through openMmkv and openLegacy, so the MMKV copy is touched only in multi-process
    // mode.
    public static final void remove(String storageId, String key) {
        KeyValueStore mmkv = openMmkv(storageId);
        if (mmkv != null) {
            mmkv.remove(key);
        }
        KeyValueStore legacy = openLegacy(storageId);
        if (legacy != null) {
            legacy.remove(key);
        }
    }

    // The global write and remove methods are aliases of the system-store ones.
    public static final boolean putGlobal(String key, Object value) {
        return putSystem(key, value);
    }

    public static final boolean putGlobalValues(ContentValues values) {
        return putSystemValues(values);
    }

    public static final void removeGlobal(String key) {
        removeSystem(key);
    }

    // Writes to both system stores and returns the result from the backend that reads use: with
    // dataStoreUse true but no multi-process config, mmkv is null, so this returns false even if
    // the legacy write succeeded.
    public static final boolean putSystem(String key, Object value) {
        KeyValueStore mmkv = null;
        if (BeanLocator.getBean(StorageConfig.class).isMultiProcess()) {
            mmkv = mmkvSystemStore$delegate.getValue();
        }
        boolean mmkvOk = mmkv == null ? false : mmkv.put(key, value);
        KeyValueStore legacy = legacySystemStore$delegate.getValue();
        boolean legacyOk = legacy != null ? legacy.put(key, value) : false;
        boolean useDataStore = DataStoreStorageKt.dataStoreUse();
        return useDataStore ? mmkvOk : legacyOk;
    }

    // Bulk variant of putSystem that uses insert with ContentValues; the same rule picks whose
    // result is returned.
    public static final boolean putSystemValues(ContentValues values) {
        KeyValueStore mmkv = null;
        if (BeanLocator.getBean(StorageConfig.class).isMultiProcess()) {
            mmkv = mmkvSystemStore$delegate.getValue();
        }
        boolean mmkvOk = mmkv == null ? false : mmkv.insert(values);
        KeyValueStore legacy = legacySystemStore$delegate.getValue();
        boolean legacyOk = legacy != null ? legacy.insert(values) : false;
        boolean useDataStore = DataStoreStorageKt.dataStoreUse();
        return useDataStore ? mmkvOk : legacyOk;
    }

    // Writes the key to both user stores, deriving the ids the same way mmkvStoreByType(1) and
    // legacyStoreByType(1) do.
    public static final boolean putUser(String key, Object value) {
        KeyValueStore mmkv = null;
        if (BeanLocator.getBean(StorageConfig.class).isMultiProcess()) {
            String name = BeanLocator.getBean(StorageConfig.class).getName();
            String id = Intrinsics.stringPlus("kvu", name == null ? "" : name);
            KeyValueStore old = mmkvStores.get(id);
            if (old == null) {
                Context context = appContext;
                Intrinsics.checkNotNull(context);
                KeyValueStore storeNew = new DataStoreStorage(context, id);
                KeyValueStore existing = mmkvStores.putIfAbsent(id, storeNew);
                old = existing == null ? storeNew : existing;
            }
            mmkv = old;
        }
        boolean mmkvOk = mmkv == null ? false : mmkv.put(key, value);
        String legacyId = Intrinsics.stringPlus("kvu", BeanLocator.getBean(StorageConfig.class).getName());
        KeyValueStore legacy = legacyStores.get(legacyId);
        if (legacy == null) {
            KeyValueStore storeNew = new LegacyStore(legacyId);
            KeyValueStore existing = legacyStores.putIfAbsent(legacyId, storeNew);
            legacy = existing == null ? storeNew : existing;
        }
        boolean legacyOk = legacy != null ? legacy.put(key, value) : false;
        // Both writes have already happened; the flag only decides whose success is reported.
        boolean useDataStore = DataStoreStorageKt.dataStoreUse();
        return useDataStore ? mmkvOk : legacyOk;
    }

    // ContentValues variant of putUser with the same store selection and result rule.
    public static final boolean putUserValues(ContentValues values) {
        KeyValueStore mmkv = null;
        if (BeanLocator.getBean(StorageConfig.class).isMultiProcess()) {
            String name = BeanLocator.getBean(StorageConfig.class).getName();
            String id = Intrinsics.stringPlus("kvu", name == null ? "" : name);
            KeyValueStore old = mmkvStores.get(id);
            if (old == null) {
                Context context = appContext;
                Intrinsics.checkNotNull(context);
                KeyValueStore storeNew = new DataStoreStorage(context, id);
                KeyValueStore existing = mmkvStores.putIfAbsent(id, storeNew);
                old = existing == null ? storeNew : existing;
            }
            mmkv = old;
        }
        boolean mmkvOk = mmkv == null ? false : mmkv.insert(values);
        String legacyId = Intrinsics.stringPlus("kvu", BeanLocator.getBean(StorageConfig.class).getName());
        KeyValueStore legacy = legacyStores.get(legacyId);
        if (legacy == null) {
            KeyValueStore storeNew = new LegacyStore(legacyId);
            KeyValueStore existing = legacyStores.putIfAbsent(legacyId, storeNew);
            legacy = existing == null ? storeNew : existing;
        }
        boolean legacyOk = legacy != null ? legacy.insert(values) : false;
        boolean useDataStore = DataStoreStorageKt.dataStoreUse();
        return useDataStore ? mmkvOk : legacyOk;
    }

    // Dual write for any storage id; with "kv_system" it reaches the same lazy instances as
    // putSystem.
    public static final boolean put(String storageId, String key, Object value) {
        KeyValueStore mmkv = openMmkv(storageId);
        boolean mmkvOk = mmkv == null ? false : mmkv.put(key, value);
        KeyValueStore legacy = openLegacy(storageId);
        boolean legacyOk = legacy != null ? legacy.put(key, value) : false;
        boolean useDataStore = DataStoreStorageKt.dataStoreUse();
        return useDataStore ? mmkvOk : legacyOk;
    }

    // Bulk counterpart of put, with the same backend selection and result rule.
    public static final boolean putValues(String storageId, ContentValues values) {
        KeyValueStore mmkv = openMmkv(storageId);
        boolean mmkvOk = mmkv == null ? false : mmkv.insert(values);
        KeyValueStore legacy = openLegacy(storageId);
        boolean legacyOk = legacy != null ? legacy.insert(values) : false;
        boolean useDataStore = DataStoreStorageKt.dataStoreUse();
        return useDataStore ? mmkvOk : legacyOk;
    }
}
