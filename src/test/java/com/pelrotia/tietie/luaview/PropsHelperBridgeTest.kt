/*
 * Calls UDPropsHelper both through its engine wrapper, with LuaRecorder functions, and directly,
 * with a Kotlin BooleanCallback that collects each answer. Answers can come after posted or
 * background work, so waitFor idles the main looper until the awaited answer is in.
 */
package com.pelrotia.tietie.luaview

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.di.RetrofitUtil
import app.lua.view.callback.BooleanCallback
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.luaview.ud.app.UDPropsHelper
import com.pelrotia.tietie.luaview.ud.app.UDPropsHelper_udwrapper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.luaj.vm2.Globals
import org.luaj.vm2.LuaString
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Lua props helper (TTPropsHelper): a page's video upload and prop masks. */
@RunWith(RobolectricTestRunner::class)
class PropsHelperBridgeTest {
    private class Answers : BooleanCallback {
        val got = mutableListOf<List<Any?>>()
        /**
         * Stores each call's arguments as one list and returns true to the caller.
         */
        override fun onResult(vararg params: Any?): Boolean { got += params.toList(); return true }
        override fun destroy() {}
    }

    /**
     * The activity set as the Globals' context is the helper's host; the mask test varies its
     * type.
     */
    private fun helperOn(activity: Activity) = UDPropsHelper(Globals().apply { n.context = activity })

    private fun waitFor(done: () -> Boolean) {
        // Uses wall-clock time: after 30 s it stops, and the assertions that follow fail instead
        // of the test hanging.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun uploadedVideoComesBackWithItsServedUrl() {
        val server = ApiServer.start()
        RetrofitUtil.updateClient()
        Screens.signIn(server, "13900000611")
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "prop.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24)) }
        // As a page does it: the helper made by the engine, called through its wrapper.
        val g = Globals().apply { n.context = Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
        val helper = UDPropsHelper_udwrapper(g.L, arrayOf())
        val answers = LuaRecorder(g)
        helper.uploadVideo(arrayOf(LuaString.i(video.path), answers.fn))
        waitFor { answers.calls.isNotEmpty() }
        assertEquals(true, answers.calls.single()[0])
        // On success the first value is true and the map's url points at the server's upload path.
        assertTrue((answers.calls.single()[1] as Map<*, *>)["url"].toString().contains("/ext/tietie/upload/file?name="))

        val empty = LuaRecorder(g)
        // An empty path is answered with false and an empty map.
        helper.uploadVideo(arrayOf(LuaString.i(""), empty.fn))
        waitFor { empty.calls.isNotEmpty() }
        assertEquals(listOf(false, emptyMap<Any, Any>()), empty.calls.single())
    }

    @Test
    fun maskNeedsAFragmentHostAndAnImageOrVideoSource() {
        val plain = Answers()
        // With a plain Activity the refusal comes back at once, so single() is read without
        // waiting.
        helperOn(Robolectric.buildActivity(Activity::class.java).setup().get()).addMask("a.mp4", "https://cdn.example/p.zip", 2f, "video", plain)
        assertEquals(listOf(false, emptyMap<Any, Any>()), plain.got.single())

        val helper = helperOn(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        assertTrue(helper.initialized)
        val answers = Answers()
        helper.addMask("a.gif", "https://cdn.example/p.zip", 2f, "gif", answers)
        waitFor { answers.got.isNotEmpty() }
        // From a FragmentActivity, the gif mask answers with a single empty string.
        assertEquals(listOf(""), answers.got.single())
    }
}
