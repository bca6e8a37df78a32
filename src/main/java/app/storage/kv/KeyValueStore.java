/*
 * Typed store contract that DataStoreStorageKt reads through KvFacade.storeByType. The getters
 * take a caller default, boxed for long and float; getParcelable takes the target class instead.
 */
package app.storage.kv;

import android.content.ContentValues;
import android.os.Parcelable;

public interface KeyValueStore {

    boolean getBoolean(String key, boolean defVar);

    int getInt(String key, int defVar);

    long getLong(String key, Long defVar);

    String getString(String key, String s);

    <T extends Parcelable> T getParcelable(String key, Class<T> clz);

    float getFloat(String key, Float defVar);

    java.lang.String[] getAllKeys();

    boolean contains(String key);

    boolean put(String key, Object object);

    boolean insert(ContentValues objects);

    void remove(String key);

    void clear();
}
