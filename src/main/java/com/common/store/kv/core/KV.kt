/*
 * Routes app-wide values through one object. Writes and removals go to KvFacade's system store,
 * and the typed getters read through DataStoreStorageKt, returning the caller's default.
 */
package com.common.store.kv.core

import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade

/** App-wide values in the system store: what put writes, the getters read. */
object KV {
    @JvmStatic
    fun put(key: String, value: Any?): Boolean = KvFacade.putSystem(key, value)

    @JvmStatic
    fun remove(key: String) = KvFacade.removeSystem(key)

    @JvmStatic
    fun getInt(key: String, default: Int): Int = DataStoreStorageKt.getInt(key, default)

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = DataStoreStorageKt.getBoolean(key, default)

    @JvmStatic
    fun getString(key: String, default: String?): String? = DataStoreStorageKt.getString(key, default)

    /**
     * Performs the same read as getString.
     */
    @JvmStatic
    fun getSysStr(key: String, default: String?): String? = getString(key, default)
}
