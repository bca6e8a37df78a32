package com.pelrotia.tietie

import android.app.Activity
import android.content.Intent
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command: runs the Application, then the manifest's launcher activity (or the activity
 * named by -Dactivity=CLASS), in Robolectric, with -Dphone=NUMBER signed in first, then hands a -Dgoto=GOTO to the app's goto router; prints the screen's visible texts with their view ids and writes a PNG.
 */
fun main() {
    val result = JUnitCore().run(LaunchApp::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(application = AppApplication::class) // the start runs the app's own application, not the tests' one
class LaunchApp {
    @Test
    fun launch() {
        val server = com.pelrotia.stub.server.ApiServer.start()
        // -Dphone=<number>: that user is signed in on the server stand-in with the code it sent, as the sign-in screens do.
        System.getProperty("phone").orEmpty().takeIf { it.isNotEmpty() }?.let { println("Signed in $it as user ${Screens.signIn(server, it)}") }
        // Robolectric's media player knows no media of its own: every source plays as a 3 s clip (as in the tests).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val app = RuntimeEnvironment.getApplication()
        val named = System.getProperty("activity").orEmpty()
        val intent = if (named.isNotEmpty()) Intent().setClassName(app, named)
        else app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        Screens.idleUntil(3000) { false }
        // -Dgoto=<goto>: the running screen hands it to the app's own goto router.
        System.getProperty("goto").orEmpty().takeIf { it.isNotEmpty() }?.let { goto ->
            val from = Screens.topActivity() ?: controller.get()
            // Looked up by name: the router may be out of the build (README, "Files still out of the build").
            val executor = Class.forName("app.route.GotoRequest\$GotoExecutor")
                .getConstructor(String::class.java, android.content.Context::class.java).newInstance(goto, from)
            println("Goto $goto from ${from.javaClass.name}: " + executor.javaClass.getMethod("execute").invoke(executor))
            Screens.idleUntil(3000) { false }
        }
        val shown = Screens.topActivity() ?: controller.get()
        println("Launched ${cls.name} (application ${app.javaClass.name}); on screen: ${shown.javaClass.name}")
        Screens.visibleTexts(shown.window.decorView, true).forEach { println("  text: $it") }
        val shot = Screens.screenshot(shown, File(System.getProperty("shot", "launch.png")))
        println("Screenshot: ${shot.absolutePath}")
    }
}
