/*
 * Static helpers for key-value access. The plain typed getters read store type 0 from KvFacade
 * with no checks. The IfAvailable getters and the write methods first check isEnabled on the
 * StorageConfig bean. They then use store type 1 or KvFacade's user write methods. Each getter
 * falls back to the caller's default when the store is missing; the string getters also fall back
 * when the stored value is null. logError always logs, and forwards to errorListener only while
 * errorCount is below 100.
 */
package app.storage.kv;

import android.content.ContentValues;

import app.beans.BeanLocator;

import com.galravan.mdlog.MDLog;

public class DataStoreStorageKt {

  /**
   * When this is null, errors are only logged.
   */
  public static ErrorReporter errorListener;
  public static String storageName;
  /**
   * Counts only the errors forwarded to errorListener.
   */
  public static int errorCount = 0;

  public static boolean isStorageAvailable() {
    // Gates remove, put, insert and the IfAvailable getters; the plain getters ignore it.
    return BeanLocator.getBean(StorageConfig.class).isEnabled();
  }

  // Reads go to the DataStore side once the config has switched it on (StorageFlags.taken).
  public static boolean dataStoreUse() {
    return app.StorageFlags.taken;
  }

  public static Boolean getStorageFlag() {
    return BeanLocator.getBean(StorageConfig.class).isMultiProcess();
  }

  public static boolean getBoolean(String key, boolean defVar) {
    KeyValueStore store = KvFacade.storeByType(0);
    return store != null ? store.getBoolean(key, defVar) : defVar;
  }

  public static int getInt(String key, Integer defVar) {
    // defVar is unboxed before the lookup, so it must not be null or a NullPointerException is
    // thrown.
    int intValue = defVar;
    KeyValueStore store = KvFacade.storeByType(0);
    return store != null ? store.getInt(key, intValue) : intValue;
  }

  public static long getLong(String key, Long defVar) {
    long longValue = defVar;
    KeyValueStore store = KvFacade.storeByType(0);
    // The primitive default is boxed again because KeyValueStore.getLong takes a Long.
    return store != null ? store.getLong(key, Long.valueOf(longValue)) : longValue;
  }

  public static String getString(String key, String defVar) {
    KeyValueStore store = KvFacade.storeByType(0);
    String result = null;
    // The assignment sits inside the condition: a missing store or a null stored value both give
    // defVar. For example, a store that returns null for an absent key with default "a" yields
    // "a".
    if (store == null || (result = store.getString(key, defVar)) == null) {
      return defVar;
    }
    return result;
  }

  public static boolean getBooleanIfAvailable(String key, boolean defVar) {
    // With storage disabled, defVar comes back without touching the type 1 store.
    if (!isStorageAvailable()) {
      return defVar;
    }
    KeyValueStore store = KvFacade.storeByType(1);
    return store != null ? store.getBoolean(key, defVar) : defVar;
  }

  public static int getIntIfAvailable(String key, int defVar) {
    if (!isStorageAvailable()) {
      return defVar;
    }
    KeyValueStore store = KvFacade.storeByType(1);
    return store != null ? store.getInt(key, defVar) : defVar;
  }

  public static long getLongIfAvailable(String key, Long defVar) {
    if (!isStorageAvailable()) {
      // This also unboxes defVar, so a null default throws here too.
      return defVar;
    }
    long longValue = defVar;
    KeyValueStore store = KvFacade.storeByType(1);
    return store != null ? store.getLong(key, Long.valueOf(longValue)) : longValue;
  }

  public static String getStringIfAvailable(String key, String defVar) {
    if (!isStorageAvailable()) {
      return defVar;
    }
    KeyValueStore store = KvFacade.storeByType(1);
    String result = null;
    if (store == null || (result = store.getString(key, defVar)) == null) {
      return defVar;
    }
    return result;
  }

  public static void logError(String tag, String key, Throwable e) {
    // A null throwable is logged with the message text "null".
    MDLog.e("KV", "logEvent key=%s, errorMsg=%s, dataKey=%s", tag, e != null ? e.getMessage() : "null", key);
    // For example, once 100 errors have been forwarded, errorCount stays at 100 and later errors
    // are only logged.
    if (errorListener != null && errorCount < 100) {
      ++errorCount;
      errorListener.report(tag, key, e);
    }
  }

  public static void remove(String key) {
    if (!isStorageAvailable()) {
      return;
    }
    // When storage is disabled, nothing is removed and the caller gets no signal.
    KvFacade.removeUser(key);
  }

  public static boolean put(String key, Object object) {
    if (!isStorageAvailable()) {
      return false;
    }
    // Returns false when disabled; otherwise returns KvFacade.putUser's result.
    return KvFacade.putUser(key, object);
  }

  public static boolean insert(ContentValues objects) {
    if (!isStorageAvailable()) {
      return false;
    }
    // Every entry of the ContentValues goes through putUserValues as one call.
    return KvFacade.putUserValues(objects);
  }
}
