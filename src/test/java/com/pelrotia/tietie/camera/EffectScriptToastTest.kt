package com.pelrotia.tietie.camera

import com.pelrotia.tietie.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** An effect script's "common" message, called into the client side as the engine does, shows its toast. */
@RunWith(RobolectricTestRunner::class)
class EffectScriptToastTest {
    @Test
    fun scriptsToastMessageIsShown() {
        val client = AffinityEffectHandler()
        client.Call2Client("""{"type":"common","action":"toast","data":{"message":"默契满分"}}""", null)
        Screens.idleUntil { ShadowToast.getTextOfLatestToast() == "默契满分" }
        assertEquals("默契满分", ShadowToast.getTextOfLatestToast())
    }
}
