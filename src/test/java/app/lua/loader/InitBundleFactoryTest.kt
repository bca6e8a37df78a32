/*
 * Builds the launch bundle that InitBundleFactory makes for a goto_lua_page request and reads back
 * the InitData stored under __INIT_DATA. For a normal page, the url inside the params JSON reaches
 * InitData's b unchanged. A hot-reload url loses its query. Params that aren't JSON end in a
 * NullPointerException.
 */
package app.lua.loader

import app.route.GotoRequest
import com.talvetra.mls.InitData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InitBundleFactoryTest {
    private fun launch(params: String?) = InitBundleFactory.create(
        GotoRequest("goto_lua_page", RuntimeEnvironment.getApplication()).apply {
            // params is the query entry the factory reads the url JSON from.
            query = hashMapOf("params" to params)
        }).getParcelable<InitData>("__INIT_DATA")

    @Test
    fun pageUrlOfTheGotoIsHandedToThePage() {
        val url = "https://m.lua.example/fep/app/LuaProject/x/v-/1.x/sources/indexMua.lua?_bid=1003642"
        assertEquals(url, launch("{\"url\":\"$url\"}")!!.b)
    }

    @Test
    fun hotReloadUrlEndsAtItsScript() {
        // Everything from the question mark on is dropped, leaving the path that ends at a.lua.
        assertEquals("http://10.0.0.2/LuaHotReload/a.lua", launch("{\"url\":\"http://10.0.0.2/LuaHotReload/a.lua?_bid=1&t=2\"}")!!.b)
    }

    @Test
    fun gotoWithUnreadableParamsFails() {
        assertThrows(NullPointerException::class.java) { launch("not json") }
    }
}
