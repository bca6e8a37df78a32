@file:JvmName("KvFunctions")

package app.storage.kv

// Top-level forms of DataStoreStorageKt for Kotlin callers: plain getters read the system store,
// put and the IfAvailable getters the user store.

fun getInt(key: String, default: Int): Int = DataStoreStorageKt.getInt(key, default)

fun getLong(key: String, default: Long): Long = DataStoreStorageKt.getLong(key, default)

fun getBoolean(key: String, default: Boolean): Boolean = DataStoreStorageKt.getBoolean(key, default)

fun getString(key: String, default: String?): String? = DataStoreStorageKt.getString(key, default)

fun getString(storageId: String, key: String, default: String?): String? = KvFacade.getString(storageId, key, default)

fun getIntIfAvailable(key: String, default: Int): Int = DataStoreStorageKt.getIntIfAvailable(key, default)

fun getStringIfAvailable(key: String, default: String?): String? = DataStoreStorageKt.getStringIfAvailable(key, default)

fun findValue(key: String, default: Int): Int = getIntIfAvailable(key, default)

fun put(key: String, value: Any?): Boolean = DataStoreStorageKt.put(key, value)

fun putString(key: String, value: String?): Boolean = put(key, value)
