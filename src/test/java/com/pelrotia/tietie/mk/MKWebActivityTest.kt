/*
 * Checks the kit's web activities through Robolectric. Each test starts a page from a plain
 * launcher activity, builds the page from the intent that start recorded, and finds its one
 * MKWebView to inspect loads and drive bridge calls. The first test follows an MKWebActivity from
 * URL load through its loading dialog, a page-requested close and destroy. The second covers
 * MKWebCommonActivity's container and the routing of a showType=present URL to
 * DialogMKWebActivity. The third drives the webview bridge's prepare and destroy actions and reads
 * the shared WebViewRegistry, which indexes prepared views by URL and by the web view that asked
 * for them.
 */
package com.pelrotia.tietie.mk

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.talvetra.mk.bussiness.ui.MKWebCommonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import talvetra.com.mklibrary.core.base.ui.MKWebView
import app.web.cache.WebViewRegistry

/** The web page screens of the kit's other version: MKWebActivity and MKWebCommonActivity. */
@RunWith(RobolectricTestRunner::class)
class MKWebActivityTest {
    /**
     * Built on first use within a test; JUnit makes a new test instance for each test, so every
     * test gets its own launcher activity.
     */
    private val from by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Looks only at direct children of the group; single() throws if no MKWebView, or more than
     * one, sits there.
     */
    private fun webViewIn(group: ViewGroup): MKWebView =
        (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<MKWebView>().single()

    @Test
    fun startedPageLoadsItsUrlAndClosesWhenThePageAsks() {
        MKWebActivity.start(from, "https://m.app.example/help?_bid=7")
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(MKWebActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(MKWebActivity::class.java, intent).setup()
        val page = controller.get()
        val webView = webViewIn(page.mSwipeRefreshLayout)
        assertEquals("https://m.app.example/help?_bid=7", shadowOf(webView).lastLoadedUrl)
        // The loading dialog shown for the load goes once the page has loaded.
        assertTrue(MKWebActivity.getLoadingDialogOf(page).isShowing)
        // Robolectric's WebView does not load pages, so the client's finished callback is called
        // directly to end the load.
        shadowOf(webView).webViewClient.onPageFinished(webView, webView.url)
        assertFalse(MKWebActivity.getLoadingDialogOf(page).isShowing)
        // A page's call goes through the bridge group to the app's bridge, which closes the page.
        webView.bridgeProcessor.process("action", "closeAction", "{}")
        assertTrue(page.isFinishing)
        // The destroyed flag is checked only after the controller has gone through pause, stop and
        // destroy, tying the release to the activity's destruction.
        controller.pause().stop().destroy()
        assertTrue(webView.destroyed)
    }

    @Test
    fun commonPageOpensItsUrlAndAPanelUrlOpensTheSheet() {
        MKWebCommonActivity.launch(from, "https://m.app.example/vip")
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(MKWebCommonActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(MKWebCommonActivity::class.java, intent).setup().get()
        // Runs work the activity posted during setup so its load is recorded before the assertions
        // read lastLoadedUrl.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://m.app.example/vip", shadowOf(webViewIn(page.getContainer())).lastLoadedUrl)
        assertSame(page.webView, webViewIn(page.getContainer()))

        // Only the showType=present parameter differs from the launch above, and it sends the
        // start to DialogMKWebActivity instead.
        MKWebCommonActivity.Launcher.start(from, "https://m.app.example/vip?showType=present")
        assertEquals(DialogMKWebActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
    }

    @Test
    fun pagePreparesAWebViewAheadAndReleasesItOnDestroyOrWhenDone() {
        MKWebActivity.start(from, "https://m.app.example/list")
        val controller = Robolectric.buildActivity(MKWebActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val webView = webViewIn(controller.get().mSwipeRefreshLayout)
        val pool = WebViewRegistry.getInstance()
        // The first prepare names a callback and the second does not; both still add a view to the
        // pool.
        webView.bridgeProcessor.process("webview", "prepare", "{\"url\":\"https://m.app.example/a\",\"callback\":\"cb\"}")
        webView.bridgeProcessor.process("webview", "prepare", "{\"url\":\"https://m.app.example/b\"}")
        // Prepared views come from posted work, so the looper is idled before the pool is read.
        shadowOf(Looper.getMainLooper()).idle()
        val a = pool.webViewByUrl["https://m.app.example/a"]!!
        assertEquals("https://m.app.example/a", shadowOf(a).lastLoadedUrl)
        // childrenByParent groups prepared views under the web view that asked for them; two
        // prepares give 2.
        assertEquals(2, pool.childrenByParent[webView]!!.size)
        // The page is done with one: it is released and leaves the pool.
        webView.bridgeProcessor.process("webview", "destroy", "{\"url\":\"https://m.app.example/a\"}")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.destroyed)
        assertNull(pool.webViewByUrl["https://m.app.example/a"])
        // The page goes: the views it prepared go with it.
        val b = pool.webViewByUrl["https://m.app.example/b"]!!
        controller.pause().stop().destroy()
        assertTrue(b.destroyed)
        assertNull(pool.childrenByParent[webView])
    }
}
