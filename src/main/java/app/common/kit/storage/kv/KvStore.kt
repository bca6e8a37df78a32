package app.common.kit.storage.kv

import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade

/** App-wide values in the system store: what put writes, the getters read. */
object KvStore {
    @JvmStatic
    fun put(key: String, value: Any?): Boolean = KvFacade.putSystem(key, value)

    @JvmStatic
    fun get(key: String, default: Int): Int = getInt(key, default)

    @JvmStatic
    fun getInt(key: String, default: Int): Int = DataStoreStorageKt.getInt(key, default)

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = DataStoreStorageKt.getBoolean(key, default)
}
