/*
 * Drives the crash repair path under Robolectric. crash() throws an uncaught exception on a new
 * thread so the app's installed handler records it, and a later SplashActivity start must then
 * forward to CrashSaviorActivity. The first test crashes twice before any screen exists and
 * expects KEY_AUTO_START true. The repair then runs by itself, deletes a planted feed cache file
 * and, once destroyed, starts SplashActivity with the skip flag. The second test sets up a screen
 * first, crashes three times, expects KEY_AUTO_START false and starts the repair by its button.
 */
package com.pelrotia.tietie.crash

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.welcome.SplashActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Crashes that the app's handler records send the next start to the repair screen, which clears the caches and starts the app again. */
@RunWith(RobolectricTestRunner::class)
class CrashSaviorActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** An exception that nothing catches, on a thread of its own: the app's handler gets it. */
    private fun crash() = Thread { throw IllegalStateException("crash") }.run { start(); join() }

    @Test
    fun startupCrashesOpenTheRepairWhichClearsTheFeedCacheAndRestarts() {
        // The cache file is planted under filesDir so the test can check that the repair deletes
        // it; mkdirs creates the nested folders before the write.
        val feedCache = File(app.filesDir, "files/feed/latest.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        repeat(2) { crash() }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val repair = shadowOf(splash).nextStartedActivity
        assertEquals(CrashSaviorActivity::class.java.name, repair.component!!.className)
        assertTrue("a start that crashed twice repairs by itself", repair.getBooleanExtra("KEY_AUTO_START", false))

        val controller = Robolectric.buildActivity(CrashSaviorActivity::class.java, repair).setup()
        val log = controller.get().findViewById<TextView>(R.id.crash_savior_log_tv)
        // Idled with a 20 000 limit until the screen finishes, so the log and file checks run
        // after the repair is over.
        Screens.idleUntil(20_000) { controller.get().isFinishing }
        assertTrue(log.text.toString(), log.text.contains("清除缓存完成"))
        assertFalse(feedCache.exists())
        // The restart is looked for only after destroy(), and on the application rather than on
        // the repair activity.
        controller.destroy()
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.getBooleanExtra("CrashSavior.KEY_SKIP_CRASH_SAVIOR", false))
    }

    @Test
    fun threeCrashesOnceAScreenIsUpOpenTheRepairAtTheNextStartForTheUserToRun() {
        // A screen set up before the crashes is what separates these crashes from startup ones, as
        // the assertion message below states.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        repeat(3) { crash() }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val repair = shadowOf(splash).nextStartedActivity
        assertEquals(CrashSaviorActivity::class.java.name, repair.component!!.className)
        assertFalse("crashes after the first screen are no startup crashes", repair.getBooleanExtra("KEY_AUTO_START", true))

        val controller = Robolectric.buildActivity(CrashSaviorActivity::class.java, repair).setup()
        controller.get().findViewById<View>(R.id.btn_start_crash_savior).performClick()
        Screens.idleUntil(20_000) { controller.get().isFinishing }
        val log = controller.get().findViewById<TextView>(R.id.crash_savior_log_tv)
        assertTrue(log.text.toString(), log.text.contains("清除缓存完成"))
    }
}
