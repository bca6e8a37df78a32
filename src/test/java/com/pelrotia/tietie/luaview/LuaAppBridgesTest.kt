/*
 * Calls each static Lua bridge through its _sbwrapper with Lua-typed arguments, as the engine
 * does, and reads the results back through the same bridges or through Robolectric shadows.
 * Bridges that finish later are awaited with Screens.idleUntil, which polls until the expected
 * state appears, and callbacks are LuaRecorder functions that turn each call's arguments into Java
 * values. Tests that need a session start the API server and sign in with Screens.signIn; those
 * that change shared process state (the top resumed activity, a global KV flag) put it back in
 * finally.
 */
package com.pelrotia.tietie.luaview

import android.app.Dialog
import android.os.Vibrator
import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.config.ConfigTaskV2
import app.lifecycle.TopActivityTracker
import app.login.UserKt
import app.lua.resource.ClassCacheRegistry
import app.storage.kv.KvFacade
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.stub.server.routes.CoreRoutes
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.luaview.open.LuaViewActivity
import com.pelrotia.tietie.luaview.ud.app.LTAppConfigHelper_sbwrapper
import com.pelrotia.tietie.luaview.ud.app.LTAppHelper_sbwrapper
import com.pelrotia.tietie.luaview.ud.app.LTFriendCache_sbwrapper
import com.pelrotia.tietie.luaview.ud.app.LTLoginHelper_sbwrapper
import com.pelrotia.tietie.luaview.ud.app.LTShakeHelper_sbwrapper
import com.pelrotia.tietie.luaview.ud.app.LTToast_sbwrapper
import com.pelrotia.tietie.luaview.ud.app.TTDiskManager_sbwrapper
import com.pelrotia.tietie.luaview.ud.app.TTShareUtil_sbwrapper
import com.pelrotia.tietie.luaview.ud.lt.LTRecordManager_sbwrapper
import com.pelrotia.tietie.luaview.ud.lt.LTWidgetManage_sbwrapper
import com.talvetra.mls.InitData
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.luaj.vm2.Globals
import org.luaj.vm2.LuaFunction
import org.luaj.vm2.LuaNumber
import org.luaj.vm2.LuaString
import org.luaj.vm2.LuaTable
import org.luaj.vm2.LuaUserdata
import org.luaj.vm2.LuaValue
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A Lua function that records the arguments of each call as Java values (the engine stand-in's
 *  translator hands a varargs callback's arguments on as one array: spread it). */
internal open class LuaRecorder(private val g: Globals) {
    /**
     * One entry per call, holding that call's arguments in order.
     */
    val calls = mutableListOf<List<Any?>>()
    val fn = LuaFunction { args ->
        calls += args.flatMap { v -> ((v as? LuaUserdata)?.javaUserdata as? Array<*>)?.toList() ?: listOf(ClassCacheRegistry.forGlobals(g).toJava(v, Any::class.java)) }
        // The function returns nothing to Lua.
        null
    }
}

/** The static Lua bridges (LT*, TT*) as the engine calls them: through their `_sbwrapper`s. */
@RunWith(RobolectricTestRunner::class)
class LuaAppBridgesTest {
    private val g = Globals()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun s(v: String) = LuaString.i(v)
    /**
     * Numbers become Lua numbers as doubles and anything else becomes its toString as a Lua
     * string, so "age" to 3 is stored as 3.0.
     */
    private fun table(vararg pairs: Pair<String, Any>) = LuaTable().apply { pairs.forEach { set(it.first, if (it.second is Number) LuaNumber.i((it.second as Number).toDouble()) else s(it.second.toString())) } }

    /**
     * Binds the recorder to this test's globals, so conversions use the same registry as the
     * bridges.
     */
    private inner class Recorder : LuaRecorder(g)

    @Test
    fun toastShowsAndLoadingComesAndGoesOnTheLuaPage() {
        LTToast_sbwrapper.show(g.L, arrayOf(s("已保存")))
        Screens.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())

        /**
         * A real entry script on disk, so LuaViewActivity has something to load and stays open
         * while loading is shown on it.
         */
        val script = File(Files.createTempDirectory("toast").toFile(), "index.lua").apply { writeText("print(1)") }
        val intent = android.content.Intent(app, LuaViewActivity::class.java).putExtra("__INIT_DATA", InitData(script.path))
        val page = Robolectric.buildActivity(LuaViewActivity::class.java, intent).setup().get()
        LTToast_sbwrapper.showLoading(g.L, arrayOf())
        // the page's own dialog: one that the app shows elsewhere meanwhile may be the latest
        val onPage = { d: Dialog -> generateSequence(d.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === page } }
        Screens.idleUntil { ShadowDialog.getShownDialogs().any { onPage(it) && it.isShowing } }
        /**
         * The last dialog shown on this page is the loading dialog.
         */
        val loading: Dialog = ShadowDialog.getShownDialogs().last { onPage(it) }
        assertTrue(loading.isShowing)
        LTToast_sbwrapper.endLoading(g.L, arrayOf())
        /**
         * endLoading may dismiss the dialog later, so the test waits rather than checking at once.
         */
        Screens.idleUntil { !loading.isShowing }
        assertFalse(loading.isShowing)
        page.finish()
    }

    @Test
    fun appHelperKeepsValuesAndTheProfileThePageSaves() {
        LTAppHelper_sbwrapper.saveSystemString(g.L, arrayOf(s("lua_sys_key"), s("on")))
        LTAppHelper_sbwrapper.saveUserInt(g.L, arrayOf(s("lua_user_key"), LuaNumber.i(7.0)))
        LTAppHelper_sbwrapper.saveUserProfileMap(g.L, arrayOf(table("userinfo" to "x", "age" to 3)))
        // Waits until all three writes can be read back: the system string and a profile table
        // with its two keys.
        Screens.idleUntil {
            LTAppHelper_sbwrapper.getSystemString(g.L, arrayOf(s("lua_sys_key"), s("")))[0].toJavaString() == "on" &&
                (LTAppHelper_sbwrapper.userProfileMap(g.L, arrayOf())[0] as LuaTable).entries.size == 2
        }
        assertEquals("on", LTAppHelper_sbwrapper.getSystemString(g.L, arrayOf(s("lua_sys_key"), s("")))[0].toJavaString())
        // The saved int 7 is returned instead of the default 0.
        assertEquals(7, LTAppHelper_sbwrapper.getUserInt(g.L, arrayOf(s("lua_user_key"), LuaNumber.i(0.0)))[0].toInt())
        val profile = LTAppHelper_sbwrapper.userProfileMap(g.L, arrayOf())[0] as LuaTable
        assertEquals("x", profile.get("userinfo").toJavaString())
        assertEquals(3.0, profile.get("age").toDouble(), 0.0)
        val version = LTAppHelper_sbwrapper.appVersionInfo(g.L, arrayOf())[0] as LuaTable
        // The version code is returned as a string, "790".
        assertEquals("790", version.get("appVersionCode").toJavaString())
    }

    @Test
    fun profileRequestAndLogoutGoThroughTheServer() {
        val server = ApiServer.start()
        val uid = Screens.signIn(server, "13900000621")
        // The server-side user gets a name and avatar, so profileRequest has a profile to fetch.
        server.store.users[uid]!!.apply { put("name", "Lua Ann"); put("avatar", "https://cdn.example/a.jpg") }
        LTAppHelper_sbwrapper.profileRequest(g.L, arrayOf())
        // userinfo becomes a table only once the fetched profile is stored; 15 seconds are allowed
        // for the server round trip.
        Screens.idleUntil(15_000) { (LTAppHelper_sbwrapper.userProfileMap(g.L, arrayOf())[0] as LuaTable).get("userinfo") is LuaTable }
        val info = (LTAppHelper_sbwrapper.userProfileMap(g.L, arrayOf())[0] as LuaTable).get("userinfo") as LuaTable
        assertEquals("Lua Ann", info.get("name").toJavaString())

        // After logout the local session has to be gone.
        LTAppHelper_sbwrapper.logoutAction(g.L, arrayOf())
        Screens.idleUntil(15_000) { !UserKt.hasSession() }
        assertFalse(UserKt.hasSession())
    }

    @Test
    fun loginHelperStoresTheRegisteredNameAndAvatar() {
        // The registered name and avatar_url end up under the system keys user_name and
        // user_avatar; the wait is on the avatar being non-empty.
        LTLoginHelper_sbwrapper.registerComplete(g.L, arrayOf(table("name" to "Bo", "avatar_url" to "https://cdn.example/b.jpg")))
        Screens.idleUntil { LTAppHelper_sbwrapper.getSystemString(g.L, arrayOf(s("user_avatar"), s("")))[0].toJavaString() != "" }
        assertEquals("Bo", LTAppHelper_sbwrapper.getSystemString(g.L, arrayOf(s("user_name"), s("")))[0].toJavaString())
        assertEquals("https://cdn.example/b.jpg", LTAppHelper_sbwrapper.getSystemString(g.L, arrayOf(s("user_avatar"), s("")))[0].toJavaString())
    }

    @Test
    fun friendCacheReadsBackWhatThePageWrote() {
        // The user id picks the cache folder, friend_list_<id>, that the write below goes to.
        UserKt.setUserId("lua_friend_user")
        LTFriendCache_sbwrapper.write(g.L, arrayOf(LuaTable().set("version", LuaNumber.i(4.0))))
        val file = File(app.filesDir, "friend_list_lua_friend_user/data.txt")
        // The write finishes later, so the wait is for a non-empty data.txt before reading.
        Screens.idleUntil { file.exists() && file.length() > 0 }
        val read = Recorder()
        LTFriendCache_sbwrapper.read(g.L, arrayOf(read.fn))
        Screens.idleUntil { read.calls.isNotEmpty() }
        // The table written with version 4 comes back as a map whose version is a number, 4.0.
        assertEquals(4.0, ((read.calls.single()[0] as Map<*, *>)["version"] as Number).toDouble(), 0.0)
    }

    @Test
    fun appConfigHelperReadsTheConfigFetchedForItsMark() {
        // Config is kept in the signed-in user's store.
        val server = ApiServer.start()
        Screens.signIn(server, "13900000624")
        // The config route holds mark "81" with lua_on 1; getConfigV2 fetches it, and the helper
        // is then asked for mark 81 as a Lua number.
        CoreRoutes.config(server)["81"] = mutableMapOf<String, Any>("lua_on" to 1)
        runBlocking { ConfigTaskV2().getConfigV2(listOf("81"), null) }
        // The helper's table stays empty until the fetched config has been stored.
        Screens.idleUntil { (LTAppConfigHelper_sbwrapper.getAppConfigWithMark(g.L, arrayOf(LuaNumber.i(81.0)))[0] as LuaTable).entries.isNotEmpty() }
        val config = LTAppConfigHelper_sbwrapper.getAppConfigWithMark(g.L, arrayOf(LuaNumber.i(81.0)))[0] as LuaTable
        assertEquals(1.0, config.get("lua_on").toDouble(), 0.0)
    }

    @Test
    fun diskManagerMeasuresAndClearsTheMediaCache() {
        val media = File(app.filesDir, "media").apply { mkdirs() }
        // A 2048-byte file under files/media, so the measured size must be at least that much;
        // other cached files may add to it.
        File(media, "a.jpg").writeBytes(ByteArray(2048))
        val size = Recorder()
        TTDiskManager_sbwrapper.getCacheSize(g.L, arrayOf(size.fn))
        Screens.idleUntil(15_000) { size.calls.isNotEmpty() }
        assertTrue((size.calls.single()[0] as Number).toDouble() >= 2048.0)
        val cleared = Recorder()
        TTDiskManager_sbwrapper.deleteCache(g.L, arrayOf(cleared.fn))
        Screens.idleUntil(15_000) { cleared.calls.isNotEmpty() }
        // The delete callback reports true, and the media file is gone.
        assertEquals(true, cleared.calls.single()[0])
        assertFalse(File(media, "a.jpg").exists())
    }

    @Test
    fun shareUtilCopiesTheCodeAndRecordsGroupShares() {
        val server = ApiServer.start()
        Screens.signIn(server, "13900000622")
        val clicks = mutableListOf<String?>()
        server.route("/ext/tietie/relation/shareClick") { req -> clicks += req.field("type"); null }
        val top = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The share calls run with a resumed activity on top; it is cleared in finally so later
        // tests do not see it.
        TopActivityTracker.currentResumedActivity = top
        try {
            // Arguments are the page, the channel "copy", a JSON payload whose single.text is
            // copied, and an empty fourth value; copying also logs an acquire_code event on the
            // server.
            TTShareUtil_sbwrapper.shareCode(g.L, arrayOf(s("lua_page"), s("copy"), s("{\"single\":{\"text\":\"code 123\"}}"), s("")))
            val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            Screens.idleUntil(15_000) { clipboard.primaryClip?.getItemAt(0)?.text == "code 123" }
            assertEquals("code 123", clipboard.primaryClip!!.getItemAt(0).text)
            Screens.idleUntil(15_000) { server.store.list("logs").any { it["type"] == "acquire_code" } }
            assertTrue(server.store.list("logs").any { it["type"] == "acquire_code" })

            // The group channel with empty payloads posts a shareClick whose type field is
            // "group".
            TTShareUtil_sbwrapper.shareCode(g.L, arrayOf(s("lua_page"), s("qqGroup"), s(""), s("")))
            Screens.idleUntil(15_000) { clicks.isNotEmpty() }
            assertEquals(listOf("group"), clicks)
        } finally {
            TopActivityTracker.currentResumedActivity = null
        }
    }

    @Test
    fun recordManagerUploadsThePagesEvent() {
        val server = ApiServer.start()
        Screens.signIn(server, "13900000623")
        // The event name becomes the log's type, and the params table's value "guide" appears in
        // the stored log.
        LTRecordManager_sbwrapper.upload(g.L, arrayOf(s("lua_page_show"), table("from" to "guide")))
        Screens.idleUntil(15_000) { server.store.list("logs").any { it["type"] == "lua_page_show" } }
        val log = server.store.list("logs").first { it["type"] == "lua_page_show" }
        assertTrue(log.toString().contains("guide"))
    }

    @Test
    fun widgetManageTellsWhetherTheWidgetIsInstalled() {
        // The widget counts as installed only while the global KV flag HAS_INSTALL_WIDGET is true;
        // the flag is set back to false afterwards.
        assertFalse(LTWidgetManage_sbwrapper.isInstalled(g.L, arrayOf())[0].toBoolean())
        KvFacade.putGlobal("HAS_INSTALL_WIDGET", true)
        try {
            Screens.idleUntil { LTWidgetManage_sbwrapper.isInstalled(g.L, arrayOf())[0].toBoolean() }
            assertTrue(LTWidgetManage_sbwrapper.isInstalled(g.L, arrayOf())[0].toBoolean())
        } finally {
            KvFacade.putGlobal("HAS_INSTALL_WIDGET", false)
        }
    }

    @Test
    fun shakeHelperGivesAShortVibration() {
        // Strength 1 gives a 30 ms vibration, read from the Vibrator shadow.
        LTShakeHelper_sbwrapper.impactOccurred(g.L, arrayOf(LuaNumber.i(1.0)))
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        Screens.idleUntil { vibrator.milliseconds == 30L }
        assertEquals(30L, vibrator.milliseconds)
    }
}
