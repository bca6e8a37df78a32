/*
 * Tests the plug-ins the web kit receives from the app by driving an MKWebActivity or
 * MKWebCommonActivity page. Bridge calls go in through bridgeProcessor.process with a JSON
 * argument that names a callback. The kit answers by evaluating JavaScript, and answer() reads
 * that script back from Robolectric's shadow to recover the callback's argument. The image test
 * saves a small PNG on the local ApiServer and expects a JPEG back, then asks for a missing file
 * and expects empty data. The second test checks the user agent and the client's host filter.
 */
package com.pelrotia.tietie.mk

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.talvetra.mk.bussiness.ui.MKWebCommonActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import talvetra.com.mklibrary.core.base.ui.MKWebView
import java.io.ByteArrayOutputStream

/** The web kit's plug-ins that the app hands it at start: image loader, host white list, user agent. */
@RunWith(RobolectricTestRunner::class)
class MkWebKitPluginTest {
    private val from by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Builds the activity from the intent MKWebActivity.start recorded on the launcher, and
     * returns the one MKWebView among the direct children of mSwipeRefreshLayout.
     */
    private fun openPage(url: String): MKWebView {
        MKWebActivity.start(from, url)
        val page = Robolectric.buildActivity(MKWebActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        return (0 until page.mSwipeRefreshLayout.childCount).map { page.mSwipeRefreshLayout.getChildAt(it) }.filterIsInstance<MKWebView>().single()
    }

    /** What the page's callback [name] was last called with. */
    private fun answer(webView: MKWebView, name: String): JSONObject? {
        // Only the last evaluated script is kept, so a later call to any callback hides an earlier
        // one.
        val js = shadowOf(webView).lastEvaluatedJavascript ?: return null
        val call = "window.$name("
        if (!js.contains(call)) return null
        // The script is read as window.name(argument): the text after the call, less the closing
        // parenthesis, is wrapped in brackets and parsed as a one-element JSON array, and its
        // element, a JSON string, is parsed again into the answer object.
        return JSONObject(JSONArray("[" + js.substringAfter(call).removeSuffix(")") + "]").getString(0))
    }

    @Test
    fun pageImageCallIsAnsweredWithTheJpegOrEmptyDataWhenTheLoadFails() {
        val server = ApiServer.get()
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // saveFile returns a CDN URL; only the path after the CDN host is kept, so the request can
        // go to the server's own url().
        val path = server.store.saveFile("pic.png", png).substringAfter("https://cdn.example")
        val webView = openPage("https://m.app.example/photo")

        // cid goes out with the request and must come back unchanged in the answer.
        assertTrue(webView.bridgeProcessor.process("media", "getImage", JSONObject().put("url", server.url() + path).put("cid", 7).put("callback", "onImg").toString()))
        Screens.idleUntil(10_000) { answer(webView, "onImg") != null }
        val ok = answer(webView, "onImg")!!
        assertEquals(7, ok.getInt("cid"))
        val jpeg = Base64.decode(ok.getString("data"), Base64.NO_WRAP)
        // 0xFF 0xD8 opens every JPEG stream, so the stored PNG was re-encoded rather than passed
        // through; the 4×3 size below matches the bitmap drawn above.
        assertEquals(0xFF.toByte(), jpeg[0]); assertEquals(0xD8.toByte(), jpeg[1])
        val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        assertEquals(4, bitmap.width); assertEquals(3, bitmap.height)

        // No file was saved under this path, so the load fails, and the answer still carries cid 8
        // but with an empty data string.
        webView.bridgeProcessor.process("media", "getImage", JSONObject().put("url", server.url() + "/u/none/missing.png").put("cid", 8).put("callback", "onMissing").toString())
        Screens.idleUntil(10_000) { answer(webView, "onMissing") != null }
        val failed = answer(webView, "onMissing")!!
        assertEquals(8, failed.getInt("cid"))
        assertEquals("", failed.getString("data"))
    }

    @Test
    fun pageGoesOnlyToWhiteListedHostsAndCarriesTheKitUserAgent() {
        MKWebCommonActivity.launch(from, "https://m.app.example/vip")
        val page = Robolectric.buildActivity(MKWebCommonActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val webView = page.webView!!
        assertTrue(webView.settings.userAgentString.contains("hybridKit/1.0.0 hybridWebView/"))
        val client = shadowOf(webView).webViewClient
        // A false return lets the web view load the URL itself; true keeps it from loading.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://static.cdn-one.example/a.html"))
        // A host outside the list: the page stays where it is.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://evil.other.example/a.html"))
    }
}
