/*
 * Sets a LuaTransparentFragment up with a script path and extra init params and commits it into a
 * bare FragmentActivity. It then checks that the params reach its init data under the key
 * extraInitMap and that its container holds one LuaView.
 */
package com.pelrotia.tietie.luaview

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.pelrotia.tietie.luaview.open.LuaTransparentFragment
import com.talvetra.mls.`fun`.globals.LuaView
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LuaTransparentFragmentTest {
    @Test
    fun fragmentShowsTheLuaPageOfItsScript() {
        val script = File(Files.createTempDirectory("luafrag").toFile(), "index.lua").apply { writeText("print(1)") }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LuaTransparentFragment().apply {
            initJson = script.path
            extraInitParams = mapOf("feedId" to "f1")
        }
        // commitNow adds the fragment synchronously; the idle that follows runs what its startup
        // posted to the main looper.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("feedId" to "f1"), fragment.initData!!.c["extraInitMap"])
        val container = fragment.viewBinding.container
        assertEquals(1, container.childCount)
        assertTrue(container.getChildAt(0) is LuaView)
    }
}
