/*
 * Creates DeamonXService under Robolectric and counts the "xservice.foreground" local broadcasts
 * it sends on creation. It then answers with "deamonxservice.foreground" and checks that the
 * service entered the foreground with notification id 9998 and stopped itself.
 */
package com.talvetra.push.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeamonXServiceTest {
    /** The keep-alive service announces itself, and on the answer goes to the foreground once and stops. */
    @Test
    fun answersForegroundSignalThenStops() {
        val app = RuntimeEnvironment.getApplication()
        val local = LocalBroadcastManager.getInstance(app)
        var announced = 0
        // The listener must be registered before the service is created, or the announcement sent
        // during creation is missed.
        local.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { announced++ }
        }, IntentFilter("xservice.foreground"))
        val service = Robolectric.buildService(DeamonXService::class.java).create().get()
        assertEquals(1, announced)
        // Until the answer arrives, the service keeps running.
        assertFalse(shadowOf(service).isStoppedBySelf)
        local.sendBroadcast(Intent("deamonxservice.foreground"))
        // LocalBroadcastManager delivers through a main-thread handler, so the looper is drained
        // before checking the service's reaction.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(9998, shadowOf(service).lastForegroundNotificationId)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
