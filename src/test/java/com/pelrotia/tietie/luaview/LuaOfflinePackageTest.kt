/*
 * Publishes a zipped Lua package on the server's webroute routes for a bid, version and ABI tag,
 * then opens LuaViewActivity with a remote address whose _bid query names that bid. A good package
 * ends in a LuaView and the entry script unpacked under
 * filesDir/MLNProjects/LuaProject/<bid>/<version>/<versionStr>. A package built for the other ABI,
 * or no package at all, shows the page's load-error text "加载异常", and tapping the empty view loads
 * the package once it has been published.
 */
package com.pelrotia.tietie.luaview

import android.content.Intent
import android.os.Looper
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.stub.server.routes.WebrouteRoutes
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.luaview.open.LuaViewActivity
import com.talvetra.mls.InitData
import com.talvetra.mls.adapter.MLSEmptyViewAdapter
import com.talvetra.mls.`fun`.globals.LuaView
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A Lua page's offline package, published on the API server stand-in, is checked, downloaded, unpacked and opened. */
@RunWith(RobolectricTestRunner::class)
class LuaOfflinePackageTest {
    private val server = ApiServer.start()
    private val script = "print(4711)"
    /**
     * The ABI tag matches this process, giving android-64 or android-32.
     */
    private val bits = if (android.os.Process.is64Bit()) "64" else "32"

    /**
     * Lowercase hex with two digits per byte, which is the form verify.json uses here.
     */
    private fun sha1(text: String) =
        MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** An offline package: config, entry script and the script's sha1. */
    private fun pkg(): ByteArray {
        val files = mapOf("config.json" to "{\"versionStr\":\"1.0.2\",\"version\":1}", "index.lua" to script,
            "verify.json" to "{\"index.lua\":\"${sha1(script)}\"}")
        val out = ByteArrayOutputStream()
        // Each entry is started, written and closed in turn; use closes the zip so its directory
        // is written before the bytes are taken.
        ZipOutputStream(out).use { z -> files.forEach { (n, t) -> z.putNextEntry(ZipEntry(n)); z.write(t.toByteArray()); z.closeEntry() } }
        return out.toByteArray()
    }

    private fun open(bid: String): LuaViewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LuaViewActivity::class.java)
            .putExtra("__INIT_DATA", InitData("https://m.app.example/lua/index.lua?_bid=$bid"))
        return Robolectric.buildActivity(LuaViewActivity::class.java, intent).setup().get()
    }

    /**
     * Collects the visible texts under the page's content view.
     */
    private fun texts(page: LuaViewActivity) = Screens.visibleTexts(page.findViewById(android.R.id.content))

    @Test
    fun remotePageDownloadsItsPackageAndOpensIt() {
        WebrouteRoutes.publish(server, "4711", "1.0.2", "android-$bits", pkg())
        val page = open("4711")
        // Up to 10 seconds are allowed for the download and unpacking, then the looper is drained
        // so the page has finished laying out.
        Screens.idleUntil(10000) { page.luaView != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.luaView is LuaView)
        val unpacked = File(RuntimeEnvironment.getApplication().filesDir, "MLNProjects/LuaProject/4711/1/1.0.2/index.lua")
        // The unpacked script must match the packaged one byte for byte.
        assertEquals(script, unpacked.readText())
        assertFalse(texts(page).contains("加载异常"))
    }

    @Test
    fun packageBuiltForTheOtherAbiIsRefused() {
        // Published only under the other ABI's tag, so this process has no matching package.
        WebrouteRoutes.publish(server, "4712", "1.0.2", "android-" + (if (bits == "64") "32" else "64"), pkg())
        val page = open("4712")
        Screens.idleUntil(15000) { texts(page).contains("加载异常") }
        assertTrue(texts(page).contains("加载异常"))
        // A refused package leaves nothing unpacked.
        assertFalse(File(RuntimeEnvironment.getApplication().filesDir, "MLNProjects/LuaProject/4712/1/1.0.2").exists())
    }

    @Test
    fun tappingTheReloadViewLoadsThePackageOnceItIsPublished() {
        // Opened before anything is published, so the first load fails.
        val page = open("4713")
        Screens.idleUntil(15000) { texts(page).contains("加载异常") }
        assertTrue(texts(page).contains("加载异常"))
        WebrouteRoutes.publish(server, "4713", "1.0.2", "android-$bits", pkg())
        // Depth-first search for the first EmptyView under the content view.
        fun reloadView(v: android.view.View): android.view.View? = if (v is MLSEmptyViewAdapter.EmptyView) v else
            (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { reloadView(g.getChildAt(it)) } }
        reloadView(page.findViewById(android.R.id.content))!!.performClick()
        Screens.idleUntil(10000) { page.luaView != null }
        assertTrue(page.luaView is LuaView)
        assertFalse(texts(page).contains("加载异常"))
    }
}
