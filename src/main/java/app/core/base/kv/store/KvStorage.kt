/*
 * Routes app-wide key-value access: put and its alias putGlobal write to the system store through
 * KvFacade, putValue writes to a named store, and every getter reads through DataStoreStorageKt
 * and returns the caller's default when nothing is found; getLongOrDefault gives exactly what
 * getLong gives.
 */
package app.core.base.kv.store

import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade

/** App-wide values in the system store: what put writes, the getters read. */
object KvStorage {
    @JvmStatic
    fun isAvailable(): Boolean = DataStoreStorageKt.isStorageAvailable()

    @JvmStatic
    fun put(key: String, value: Any?): Boolean = KvFacade.putSystem(key, value)

    @JvmStatic
    fun putGlobal(key: String, value: Any?): Boolean = put(key, value)

    /** A value in the named store. */
    @JvmStatic
    fun putValue(storageId: String, key: String, value: Any?): Boolean = KvFacade.put(storageId, key, value)

    @JvmStatic
    fun getInt(key: String, default: Int): Int = DataStoreStorageKt.getInt(key, default)

    @JvmStatic
    fun getLong(key: String, default: Long): Long = DataStoreStorageKt.getLong(key, default)

    @JvmStatic
    fun getLongOrDefault(key: String, default: Long): Long = getLong(key, default)

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = DataStoreStorageKt.getBoolean(key, default)
}
