/*
 * Keeps key-value data in a Preferences DataStore file named by storageID, with an in-memory cache
 * in front of every read. Writes from put and insert go as batches onto an unbounded channel that
 * a coroutine on the IO dispatcher drains, except keys listed in StorageConfig, which are written
 * while the caller blocks. Reads check the cache first, then block on the first DataStore snapshot
 * and cache what they find. Each value picks a typed preference key by its runtime type; any other
 * object is stored as a Gson JSON string and read back through getParcelable.
 */
package app.storage.kv

import android.content.ContentValues
import android.content.Context
import android.os.Parcelable
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class DataStoreStorage(
    private val context: Context,
    private val storageID: String
) : KeyValueStore {

    /**
     * One pending update; a null value means the key is to be removed rather than set.
     */
    internal class KeyValue(val key: String, val value: Any?) {
        operator fun component1() = key
        operator fun component2() = value

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KeyValue) return false

            if (key != other.key) return false
            return value == other.value
        }

        override fun hashCode(): Int {
            var result = key.hashCode()
            result = 31 * result + (value?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DataStoreEnity(key=$key, value=$value)"
        }
    }

    /**
     * Each element is a batch applied in one edit. Because the channel is unlimited, trySend fails
     * only after the channel is closed.
     */
    internal val updateChannel = Channel<List<KeyValue>>(Channel.UNLIMITED)
    private val cache = ConcurrentHashMap<String, Any?>()
    /**
     * SupervisorJob keeps one failed child from cancelling the scope; the handler logs the error
     * and closes the channel, after which put and insert return false for queued keys.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            logError("write error", throwable)
            closeChannel()
        }
    )

    /**
     * Read once at construction; a null key list becomes an empty set, so every key then goes
     * through the channel.
     */
    private val knownKeys: Set<String> = app.beans.BeanLocator.getBean(StorageConfig::class.java).keys.orEmpty()

    internal val gson = Gson()

    private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { context.preferencesDataStoreFile(storageID) }
    )

    /**
     * The writer is started here so that updates queued by the first put are drained.
     */
    init {
        launchWriter()
    }

    internal fun closeChannel() {
        updateChannel.close()
    }

    /**
     * All entries share one edit transaction, applied in list order, so later entries for the same
     * key win: [("a",1),("a",2)] leaves 2. Errors surface as exceptions rather than a false
     * result.
     */
    internal suspend fun write(entries: List<KeyValue>): Boolean {
        dataStore.edit { preferences ->
            entries.forEach { entry ->
                val key = entry.key
                when (val value = entry.value) {
                    null -> preferences.remove(stringPreferencesKey(key))
                    is Int -> preferences[intPreferencesKey(key)] = value
                    is Long -> preferences[longPreferencesKey(key)] = value
                    is Float -> preferences[floatPreferencesKey(key)] = value
                    is Double -> preferences[doublePreferencesKey(key)] = value
                    is Boolean -> preferences[booleanPreferencesKey(key)] = value
                    is String -> preferences[stringPreferencesKey(key)] = value
                    else -> preferences[stringPreferencesKey(key)] = gson.toJson(value)
                }
            }
        }
        return true
    }

    // Drains queued updates and writes them to the data store.
    private fun launchWriter() {
        // The loop ends only when the channel is closed; a failed batch is logged and the loop
        // goes on to the next one.
        scope.launch {
            for (entries in updateChannel) {
                try {
                    write(entries)
                } catch (error: Exception) {
                    logError("write error", error)
                }
            }
        }
    }

    private fun ensureCollecting() {
        // A new writer is launched only if the scope is no longer active.
        if (!scope.isActive) {
            launchWriter()
        }
    }

    internal fun logError(msg: String, error: Throwable?) {
        DataStoreStorageKt.logError("data_store", "$msg\nstoreId:$storageID", error)
    }

    // Keys listed in StorageConfig are written right away instead of through the channel.
    private fun updateIfKnown(key: String, value: Any?): Boolean {
        // Stays false for keys outside knownKeys, which tells put to queue the update instead.
        var updated = false

        if (knownKeys.contains(key)) {
            runBlocking {
                updated = write(listOf(KeyValue(key, value)))
            }
        }
        return updated
    }

    // Reads a cached value, falling back to the data store and then to the default.
    private inline fun <reified T> getData(key: String, defaultValue: T): T = runBlocking {
        // The when arm is chosen by the runtime type of defaultValue, so getInt("n", 0) reads
        // intPreferencesKey("n"). A missing key caches the default, and later reads return it
        // without touching DataStore until put replaces it. If the cached value has another type,
        // the cast fails and the default is returned.
        try {
            cache.getOrPut(key) {
                when (defaultValue) {
                    is Int -> dataStore.data.map { it[intPreferencesKey(key)] }.first() ?: defaultValue
                    is Long -> dataStore.data.map { it[longPreferencesKey(key)] }.first() ?: defaultValue
                    is Float -> dataStore.data.map { it[floatPreferencesKey(key)] }.first() ?: defaultValue
                    is Double -> dataStore.data.map { it[doublePreferencesKey(key)] }.first() ?: defaultValue
                    is Boolean -> dataStore.data.map { it[booleanPreferencesKey(key)] }.first() ?: defaultValue
                    else -> defaultValue
                }
            } as? T ?: defaultValue
        } catch (error: Exception) {
            logError("getdata key:$key defaultV:$defaultValue", error)
            defaultValue
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? = runBlocking {
        var result: T? = null
        try {
            result = cache[key] as? T
            if (result == null) {
                val json = dataStore.data.map { it[stringPreferencesKey(key)] }.first()
                if (json != null) {
                    result = gson.fromJson(json, tClass)
                    result?.let { cache[key] = it }
                }
            }
        } catch (error: Exception) {
            logError("getdata key:$key parceable:${tClass.name}", error)
        }
        result
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = getData(key, defaultValue)

    override fun getLong(key: String, defaultValue: Long?): Long = getData(key, defaultValue!!)
    override fun getFloat(key: String, defaultValue: Float?): Float = getData(key, defaultValue!!)
    override fun getInt(key: String, defaultValue: Int): Int = getData(key, defaultValue)

    /**
     * Caches either the stored string or the default. A cached value that is not a String is
     * returned as null.
     */
    override fun getString(key: String, defaultValue: String?): String? = runBlocking {
        try {
            cache.getOrPut(key) {
                dataStore.data.map { it[stringPreferencesKey(key)] }.first() ?: defaultValue
            } as? String
        } catch (error: Exception) {
            logError("getdata key:$key defaultV:$defaultValue", error)
            defaultValue
        }
    }

    /**
     * Takes key names of every type from a single snapshot; the LinkedHashSet keeps the snapshot's
     * order.
     */
    override fun getAllKeys(): Array<String> {
        val keys = LinkedHashSet<String>()
        runBlocking {
            dataStore.data.first().asMap().keys.mapTo(keys) { it.name }
        }
        return keys.toTypedArray()
    }

    override fun contains(key: String): Boolean {
        var found = false
        runBlocking {
            found = dataStore.data.first().contains(stringPreferencesKey(key))
        }
        return found
    }

    /**
     * The cache changes at once, before any queued write lands, so reads made right after see the
     * new value. The method returns false only when trySend fails.
     */
    override fun put(key: String, value: Any?): Boolean {
        ensureCollecting()

        val written = this.updateIfKnown(key, value)
        var updated = true

        if (!written) {
            updated = updateChannel.trySend(listOf(KeyValue(key, value))).isSuccess
        }

        if (value != null) {
            cache[key] = value
        } else {
            cache.remove(key)
        }
        return updated
    }

    /**
     * A null or empty ContentValues returns false and writes nothing.
     */
    override fun insert(values: ContentValues?): Boolean {
        val contentValues = values?.takeIf { it.size() > 0 } ?: return false

        ensureCollecting()

        // Only keys outside knownKeys are queued here; known keys are written synchronously in the
        // loop below.
        val newValues = contentValues.valueSet().filter { !knownKeys.contains(it.key) }.map { KeyValue(it.key, it.value) }
        // Only other keys are queued here; known keys are written synchronously below.
        val result = updateChannel.trySend(newValues).isSuccess

        // Every key, queued or known, updates the cache right away. A null value drops the key
        // from the cache.
        contentValues.valueSet().forEach {
            val key: String = it.key
            val value = it.value
            updateIfKnown(key, value)
            if (value != null) {
                cache[key] = value
            } else {
                cache.remove(key)
            }
        }
        // Reflects only whether the queued batch was accepted, not the results of the synchronous
        // writes.
        return result
    }

    override fun remove(key: String) {
        // The cache entry is dropped before the blocking edit, so reads made during the edit fall
        // through to DataStore.
        cache.remove(key)
        runBlocking {
            dataStore.edit { it.remove(stringPreferencesKey(key)) }
        }
    }

    override fun clear() {
        // The cache is emptied even if the edit below fails; that failure is only logged.
        cache.clear()
        try {
            runBlocking {
                dataStore.edit { it.clear() }
            }
        } catch (error: Exception) {
            logError("clear", error)
        }
    }
}
