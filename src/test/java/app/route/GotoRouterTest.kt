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
    private val app by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private var fallbackKey: String? = null

    @Before
    fun install() {
        GotoManager.Holder.instance.router = null
        GotoRegistry.actions.clear()
        DispatcherInstaller().install(object : GotoRouter {
            override fun getInterceptors(request: GotoRequest) = listOf(EmptyTextFilter(), GotoParser(), GotoKeyFilter())
            override fun handleKey(key: String) {}
            override fun handleByActivity(request: GotoRequest): Boolean { fallbackKey = request.key; return false }
            override fun getGotoActions() = listOf<GotoAction>(BrowserGotoHandler())
        })
    }

    @After
    fun reset() {
        GotoManager.Holder.instance.router = null
        GotoRegistry.actions.clear()
    }

    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun jsonGotoOpensWhatItNames() {
        val goto = """{"t":"open","pageName":"BrowserGoto","param":{"url":"https://m.app.example/help"}}"""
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
    fun textThatIsNoGotoOrLacksAKeyIsStopped() {
        assertFalse(GotoRequest.GotoExecutor("hello", app).execute())
        assertFalse(GotoRequest.GotoExecutor("", app).execute())
        assertFalse(GotoRequest.GotoExecutor("""{"pageName":"BrowserGoto"}""", app).execute())
        assertFalse(GotoRequest.GotoExecutor("[a||b]", app).execute())
        assertNull(started())
        assertNull(fallbackKey)
    }

    @Test
    fun unknownKeyFallsBackToTheRouter() {
        assertFalse(GotoRequest.GotoExecutor("[x|NoSuchPage|{}]", app).execute())
        assertEquals("[x|NoSuchPage|{}]", fallbackKey)
    }
}
