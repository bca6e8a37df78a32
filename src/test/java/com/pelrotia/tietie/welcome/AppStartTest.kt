/*
 * Starts SplashActivity under Robolectric and reads the next activity it started. With no session
 * it goes to LuaViewSingleTaskActivity, whose init data names guideIndexMua.lua. With a session it
 * goes to MainActivity, and in both cases the splash finishes. The session id is global, so it is
 * cleared both before and after each test.
 */
package com.pelrotia.tietie.welcome

import app.login.UserKt
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.luaview.open.LuaViewSingleTaskActivity
import com.talvetra.mls.InitData
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start: the manifest's Application, then SplashActivity's chain hands on to the next screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    @After
    fun signOut() {
        UserKt.setSessionId("")
    }

    @Test
    fun newUserIsHandedToTheGuidePage() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LuaViewSingleTaskActivity::class.java.name, next.component!!.className)
        assertTrue(next.getParcelableExtra<InitData>("__INIT_DATA")!!.b.contains("guideIndexMua.lua"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun signedInUserIsHandedToMain() {
        // The session is set before the activity is built, since the splash decides where to go
        // during setup.
        UserKt.setSessionId("s-1")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
