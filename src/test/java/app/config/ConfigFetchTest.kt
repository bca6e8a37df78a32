/*
 * Fills config groups on the ApiServer, runs ConfigManager.fetchConfigNoThread, and checks what
 * lands in AppPrefs, the data store and the key-value store. The data-store switch cases cover the
 * launch-count threshold. The last case runs a task from CrashSaviorTasks after the fetch and
 * checks stored values of three number types.
 */
package app.config

import app.AppPrefs
import app.crash.CrashSaviorTasks
import app.di.RetrofitUtil
import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.stub.server.routes.CoreRoutes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Config pulled from the server stand-in by ConfigManager and handed to its handlers. */
@RunWith(RobolectricTestRunner::class)
class ConfigFetchTest {
    /**
     * The client is rebuilt after the server starts, so the fetches below reach it.
     */
    private val server = ApiServer.start().also { RetrofitUtil.updateClient() }

    @Test
    fun dataStoreSwitchFromServerConfigIsSaved() = runBlocking {
        CoreRoutes.config(server)["55"] = mapOf("datastore_enable" to 1, "datastore_use_switch" to 1, "datastore_launch_times" to 0)
        ConfigManager.fetchConfigNoThread()
        assertTrue(AppPrefs.getBoolean("key_datastore_enable", false))
        assertTrue(AppPrefs.getBoolean("key_dataStore_use", false))
        // a launch-count threshold of 0 lets the data store be read from the next start on
        assertTrue(AppPrefs.getBoolean("key_datastore_launch_times_allow", false))
    }

    @Test
    fun dataStoreIsReadOnlyAfterTheConfiguredNumberOfLaunches() = runBlocking {
        // This sets a threshold of 2 with merge_datastore_finish set. Each fetch counts one
        // launch, so the first leaves the count at 1 with reading not allowed, and the second
        // allows it.
        CoreRoutes.config(server)["55"] = mapOf("datastore_enable" to 1, "datastore_use_switch" to 1, "datastore_launch_times" to 2)
        AppPrefs.putBoolean("merge_datastore_finish", true)
        ConfigManager.fetchConfigNoThread()
        assertFalse(AppPrefs.getBoolean("key_datastore_launch_times_allow", false))
        assertEquals(1, AppPrefs.getPreferences().getInt("key_datastore_launch_times", 0))
        ConfigManager.fetchConfigNoThread()
        assertTrue(AppPrefs.getBoolean("key_datastore_launch_times_allow", false))
    }

    @Test
    fun dataFixFromServerConfigKeepsLongAndDecimalSettings() = runBlocking {
        CoreRoutes.config(server)["7"] = mapOf("data_config" to "{\"fix_count\":3,\"fix_saved_at\":1700000000000,\"fix_ratio\":0.5}")
        // The values are checked only after task index 2 runs with a callback that does nothing;
        // 1700000000000 is above Int's maximum, so it must come back as a Long.
        ConfigManager.fetchConfigNoThread()
        (CrashSaviorTasks.tasks[2] as (Any) -> Any).invoke { _: Any? -> Unit }
        assertEquals(3, DataStoreStorageKt.getInt("fix_count", 0))
        assertEquals(1700000000000L, DataStoreStorageKt.getLong("fix_saved_at", 0L))
        assertEquals(0.5f, KvFacade.getFloat("kv_system", "fix_ratio", 0f))
    }
}
