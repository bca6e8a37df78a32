/*
 * Checks the Lua bridges that the application's start puts into LuaRuntime's registry: static
 * holders, userdata holders and Lua classes, each keyed by Lua name. It also checks that the
 * registry survives a setup run with clearCaches set, and that the engine's empty-view adapter is
 * the app's own. Two further tests drive the bridges directly: an event dispatched through
 * GlobalHolder's event center reaches the event bridge, and a parsed SVGA file can be handed to
 * UDSVGAPlayer. Main-looper idles are needed because the callbacks are posted there.
 */
package app.zenvanor.init

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.lua.view.GlobalHolder
import app.lua.view.LuaRuntime
import com.pelrotia.tietie.luaview.adapter.MLSEmptyViewAdapterImpl
import com.pelrotia.tietie.luaview.ud.UDHttpExtends
import com.pelrotia.tietie.luaview.ud.app.LTToast
import com.pelrotia.tietie.luaview.ud.app.UDAudioPlayer
import com.pelrotia.tietie.luaview.ud.lt.SINavigatorExtends
import com.pelrotia.tietie.luaview.ud.view.svga.SVGAParserLua
import com.pelrotia.tietie.luaview.ud.view.svga.UDSVGAPlayer
import com.talvetra.mls.adapter.MLSAdapterContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.luaj.vm2.Globals
import org.luaj.vm2.LuaFunction
import org.luaj.vm2.LuaString
import org.luaj.vm2.LuaValue
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The Lua bridges that the application's start registers with the Lua page engine. */
@RunWith(RobolectricTestRunner::class)
class ZenvaNorInitializerTest {
    @Test
    fun theStartRegistersTheBridgesUnderTheirLuaNames() {
        // The registry is filled during application start, before any test runs, so this test only
        // reads it.
        val registry = LuaRuntime.instance.registry
        assertEquals(LTToast::class.java, registry.sHolders["TTToast"]!!.clazz)
        // Besides the class, each holder lists its exposed method names; these are checked by
        // name.
        assertTrue(registry.sHolders["TTToast"]!!.methods.contains("showLoading"))
        assertEquals(UDHttpExtends::class.java, registry.udHolders["Http"]!!.clazz)
        assertTrue(registry.udHolders["TTAudioPlayer"]!!.methods.contains("play"))
        assertEquals(SINavigatorExtends::class.java, registry.luaClasses["Navigator"])
        // The engine's reload view is the program's own.
        assertTrue(MLSAdapterContainer.getEmptyViewAdapter() is MLSEmptyViewAdapterImpl)
    }

    /** A runtime that asks for its caches to be reset still has the bridges after setup. */
    @Test
    fun aSetupThatResetsTheCachesKeepsTheBridges() {
        val runtime = LuaRuntime.instance
        // Set on the shared runtime and cleared in finally so that later tests do not see it.
        runtime.clearCaches = true
        try {
            // A second setup, this time with the flag set; the entries read afterwards must still
            // be the same classes.
            ZenvaNorInitializer.setup(RuntimeEnvironment.getApplication())
        } finally {
            runtime.clearCaches = false
        }
        assertEquals(UDHttpExtends::class.java, runtime.registry.udHolders["Http"]!!.clazz)
        assertEquals(LTToast::class.java, runtime.registry.sHolders["TTToast"]!!.clazz)
        assertEquals(SINavigatorExtends::class.java, runtime.registry.luaClasses["Navigator"])
    }

    /** An event a page dispatches (the global event adapter) reaches the event bridge's subscribers. */
    @Test
    fun aPagesEventReachesTheEventBridge() {
        val received = mutableListOf<String>()
        // Each delivered event is recorded as "event message".
        GlobalHolder.eventBridge!!.subscribe { event, msg -> received += "$event $msg" }
        // Dispatched with no second argument and a map as the message; the map is expected back as
        // JSON text.
        GlobalHolder.eventCenter!!.dispatch("PAGE_CLOSED", null, mutableMapOf<Any, Any>("page" to "friends"))
        // Delivery is posted to the main looper, so nothing is received until it idles.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("""PAGE_CLOSED {"page":"friends"}"""), received)
    }

    /** A parsed animation reaches Lua as the userdata that the SVGA player takes (the proxy registered at start). */
    @Test
    fun aParsedAnimationPlaysInTheLuaPlayer() {
        // The Globals are given the application as context before the parser and player use them.
        val globals = Globals().apply {
            context = RuntimeEnvironment.getApplication()
            n.context = context
        }
        // The file's content is arbitrary text; the test checks only the source path that reaches
        // the drawable.
        val file = File.createTempFile("anim", ".svga").apply { writeText("svga"); deleteOnExit() }
        var parsed: LuaValue? = null
        // Keeps the first argument of the parse callback, the value later handed to the player.
        val done = LuaFunction { args -> parsed = args[0]; null }
        SVGAParserLua(globals.L, arrayOf()).parseFile(arrayOf(LuaString.valueOf(file.path), done))
        // The parse callback arrives through the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        val player = UDSVGAPlayer(globals)
        player.videoItem(arrayOf(parsed!!))
        // The drawable's video item keeps the parsed file's path as its source.
        assertEquals(file.path, (player.B.drawable as com.talvetra.svgaplayer.SVGADrawable).videoItem.source)
    }
}
