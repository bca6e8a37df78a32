/*
 * StorageFlags is global, so each test sets the flags it needs, and the values present when the
 * test instance is created are put back after every test. The tests write through KvFacade and
 * DataStoreStorageKt and read back through the other side.
 */
package app.storage.kv

import app.StorageFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's key-value storage as AppApplication sets it up. */
@RunWith(RobolectricTestRunner::class)
class KvStorageTest {
    /**
     * Read when the instance is created, before any test changes them, so restoreFlags can put
     * back the earlier values.
     */
    private val stored = StorageFlags.stored
    private val taken = StorageFlags.taken
    private val multiProcess = StorageFlags.multiProcess

    @After
    fun restoreFlags() {
        StorageFlags.stored = stored
        StorageFlags.taken = taken
        StorageFlags.multiProcess = multiProcess
    }

    @Test
    fun globalValuesAreKeptOnTheMmkvSide() {
        StorageFlags.stored = false
        StorageFlags.multiProcess = false
        StorageFlags.taken = false
        assertTrue(KvFacade.initialized)
        assertTrue(KvFacade.putGlobal("kv_test_count", 3))
        // A write made with putGlobal is read through DataStoreStorageKt; 3 comes back, not the
        // default 5.
        assertEquals(3, DataStoreStorageKt.getInt("kv_test_count", 5))
        // The key must also be listed under the "kv_system" store.
        assertTrue(KvFacade.allKeys("kv_system").contains("kv_test_count"))
    }

    @Test
    fun userStoreRefusesWritesWithoutSession() {
        // An empty session id makes the per-user store unavailable.
        app.login.UserKt.setSessionId("")
        assertFalse(DataStoreStorageKt.isStorageAvailable())
        assertFalse(DataStoreStorageKt.put("kv_test_user", 1))
        // When unavailable, the read gives the passed default (9) instead of a stored value.
        assertEquals(9, DataStoreStorageKt.getIntIfAvailable("kv_test_user", 9))
    }
}
