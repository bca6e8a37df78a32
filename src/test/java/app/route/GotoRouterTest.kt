/*
 * Installs a GotoRouter through DispatcherInstaller, filtered by EmptyTextFilter, GotoParser and
 * GotoKeyFilter, with BrowserGotoHandler and a local probe action as its actions. Goto strings
 * then run through GotoRequest.GotoExecutor. The text comes in two forms, JSON with t, pageName
 * and param, or bracketed type|key|params, and both resolve to the same actions. The router's
 * fallback and error callbacks record into fields, showing which path a request took. @Before and
 * @After clear the manager's router and GotoRegistry so no test inherits earlier registrations.
 */
package app.route

import android.app.Activity
import android.content.Intent
import app.message.filter.EmptyTextFilter
import app.message.filter.GotoKeyFilter
import app.message.filter.GotoParser
import app.route.handlers.BrowserGotoHandler
import app.router.core.GotoManager
import app.router.core.GotoRegistry
import c.u.a.navigation.DispatcherInstaller
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GotoRouterTest {
    /**
     * Lazy, so the activity is built inside a test, after the runner is ready, and once per test
     * instance.
     */
    private val app by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * Set by handleByActivity from the request's key, which the unknown-key test shows is the full
     * goto text.
     */
    private var fallbackKey: String? = null
    /**
     * Set by handleKey; the failing probe run shows it also receives the full goto text.
     */
    private var errorKey: String? = null
    /**
     * The params the probe last ran with; stays null while the probe never runs.
     */
    private var ranWith: String? = null

    /** An action whose own interceptor stops requests titled "stop" and that fails on "boom". */
    private val probe = object : GotoAction() {
        override fun getKey() = "Probe"
        // Returning true stops the request. In [stop|Probe|x], the bracket's first part arrives as
        // the title query.
        override fun getInterceptors() = listOf(GotoInterceptor { it.query["title"] == "stop" })
        override fun execute(request: GotoRequest): Boolean {
            // The exception doesn't escape execute: the request ends false and handleKey is
            // called.
            if (request.data.params == "boom") throw IllegalStateException("boom")
            ranWith = request.data.params
            return true
        }
    }

    @Before
    fun install() {
        // Cleared before install so this router replaces any left behind by an earlier test.
        GotoManager.Holder.instance.router = null
        GotoRegistry.actions.clear()
        DispatcherInstaller().install(object : GotoRouter {
            override fun getInterceptors(request: GotoRequest) = listOf(EmptyTextFilter(), GotoParser(), GotoKeyFilter())
            override fun handleKey(key: String) { errorKey = key }
            override fun handleByActivity(request: GotoRequest): Boolean { fallbackKey = request.key; return false }
            override fun getGotoActions() = listOf(BrowserGotoHandler(), probe)
        })
    }

    @After
    fun reset() {
        GotoManager.Holder.instance.router = null
        GotoRegistry.actions.clear()
    }

    /**
     * Pops the next started intent, so each call sees a newer one, or null when none was started.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun jsonGotoOpensWhatItNames() {
        val goto = """{"t":"open","pageName":"BrowserGoto","param":{"url":"https://m.app.example/help"}}"""
        // BrowserGoto opens its url as an ACTION_VIEW intent with the url as data.
        assertTrue(GotoRequest.GotoExecutor(goto, app).execute())
        val intent = started()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://m.app.example/help", intent.dataString)
    }

    @Test
    fun bracketGotoCarriesItsParams() {
        assertTrue(GotoRequest.GotoExecutor("""[open|BrowserGoto|{"url":"https://m.app.example/a"}]""", app).execute())
        assertEquals("https://m.app.example/a", started()!!.dataString)
    }

    @Test
    fun jsonGotoWithoutParamStillRuns() {
        assertTrue(GotoRequest.GotoExecutor("""{"t":"go","pageName":"Probe"}""", app).execute())
        // A JSON goto without param still runs the action, which then sees the empty string as
        // params.
        assertEquals("", ranWith)
    }

    @Test
    fun textThatIsNoGotoOrLacksAKeyIsStopped() {
        assertFalse(GotoRequest.GotoExecutor("hello", app).execute())
        assertFalse(GotoRequest.GotoExecutor("", app).execute())
        // A JSON goto without t is stopped before any action or fallback runs.
        assertFalse(GotoRequest.GotoExecutor("""{"pageName":"BrowserGoto"}""", app).execute())
        // An empty middle part means no key, so this is stopped too.
        assertFalse(GotoRequest.GotoExecutor("[a||b]", app).execute())
        assertNull(started())
        assertNull(fallbackKey)
    }

    @Test
    fun unknownKeyFallsBackToTheRouter() {
        // NoSuchPage matches no action, so handleByActivity gets the request and its false becomes
        // the result.
        assertFalse(GotoRequest.GotoExecutor("[x|NoSuchPage|{}]", app).execute())
        assertEquals("[x|NoSuchPage|{}]", fallbackKey)
    }

    @Test
    fun actionInterceptorAndFailureEndTheRequestFalse() {
        assertFalse(GotoRequest.GotoExecutor("[stop|Probe|x]", app).execute())
        assertNull(ranWith)
        // The probe throws on boom; the request ends false and the router's handleKey gets the
        // goto text.
        assertFalse(GotoRequest.GotoExecutor("[go|Probe|boom]", app).execute())
        assertEquals("[go|Probe|boom]", errorKey)
        assertTrue(GotoRequest.GotoExecutor("[go|Probe|ok]", app).execute())
        assertEquals("ok", ranWith)
    }
}
