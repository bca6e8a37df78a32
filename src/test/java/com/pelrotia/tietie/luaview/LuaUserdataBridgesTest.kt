/*
 * Builds each Lua userdata object the way the engine does, through its _udwrapper or constructor
 * with the Globals' Lua state and an empty argument array. Each test then calls methods on it with
 * Lua values and records what comes back through LuaRecorder functions. All objects share one
 * lazily built AppCompatActivity as context. Tests that sign in start the test ApiServer and call
 * signed() so the package has a signature to send. Robolectric shadows supply the media files, the
 * picked image and the dialogs.
 */
package com.pelrotia.tietie.luaview

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.di.RetrofitUtil
import app.lua.resource.ClassCacheRegistry
import app.lua.view.callback.BooleanCallback
import app.login.UserApi
import app.login.UserKt
import app.videodownload.VideoFileCache
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.luaview.ud.UDGuideManager
import com.pelrotia.tietie.luaview.ud.UDLoginManager_udwrapper
import com.pelrotia.tietie.luaview.ud.app.UDAlert_udwrapper
import com.pelrotia.tietie.luaview.ud.app.UDAudioPlayer
import com.pelrotia.tietie.luaview.ud.selectmedia.UDMediaSelector_udwrapper
import com.pelrotia.tietie.luaview.ud.view.UDOutlineSwitchView
import com.pelrotia.tietie.luaview.ud.view.UDVideoView
import com.pelrotia.tietie.setting.bridge.LuaMediaSelectActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.luaj.vm2.Globals
import org.luaj.vm2.LuaNumber
import org.luaj.vm2.LuaString
import org.luaj.vm2.LuaTable
import org.luaj.vm2.LuaValue
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The Lua objects (UD*) a page makes, built and called through their `_udwrapper`s as the engine does. */
@RunWith(RobolectricTestRunner::class)
class LuaUserdataBridgesTest {
    private val page by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    /**
     * Both context fields point at the same activity, so dialogs and started activities are
     * recorded on it.
     */
    private val g by lazy { Globals().apply { context = page; n.context = page } }

    /**
     * Shorthand for every string argument handed to the wrappers.
     */
    private fun s(v: String) = LuaString.i(v)

    /** The installed app is signed: sign-in sends its signature's hash. */
    private fun signed() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0102"))
    }

    @Test
    fun alertPutsCancelOnTheLeftAndCallsBackTheTappedAction() {
        val alert = UDAlert_udwrapper(g.L, arrayOf())
        val ok = LuaRecorder(g)
        val cancel = LuaRecorder(g)
        alert.setAlert(arrayOf(s("删除这张照片？"), s("删除后不能恢复"), s("alert")))
        alert.addAction(arrayOf(s("删除"), s("destructive"), ok.fn))
        alert.addAction(arrayOf(s("取消"), s("cancel"), cancel.fn))
        alert.show(arrayOf())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Cancel ends up on the negative button even though it was added after the destructive
        // action.
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        // Tapping the positive button must reach only the first action's function, and only once.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ok.calls.size)
        assertEquals(0, cancel.calls.size)
    }

    @Test
    fun outlineSwitchTellsThePageOfTapsButNotOfItsOwnSetStatus() {
        val switch = UDOutlineSwitchView(g.L, arrayOf())
        val taps = LuaRecorder(g)
        switch.setTapCallback(arrayOf(taps.fn))
        // Setting the status from the page changes the state without calling the tap callback.
        switch.setStatus(arrayOf(LuaValue.True()))
        assertTrue(switch.getStatus(arrayOf())[0].toBoolean())
        assertTrue(taps.calls.isEmpty())
        (switch.B as android.widget.CompoundButton).isChecked = false
        // Unchecking the CompoundButton directly, as a tap would, reports exactly one call
        // carrying the new state false.
        assertEquals(listOf<Any?>(false), taps.calls.single())
        assertEquals(false, switch.getStatus(arrayOf())[0].toBoolean())
    }

    @Test
    fun audioPlayerStartsRepeatsTheGivenTimesThenFinishes() {
        val path = File(RuntimeEnvironment.getApplication().cacheDir, "ring.mp3").path
        // The shadow player prepares only paths with registered media info, here 1000 ms long; the
        // file itself is never written.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val player = UDAudioPlayer(g.L, arrayOf())
        val started = LuaRecorder(g)
        val repeated = LuaRecorder(g)
        val finished = LuaRecorder(g)
        player.src(arrayOf(s(path)))
        player.repeatCount(arrayOf(LuaNumber.i(1.0)))
        player.setDidStartCallback(arrayOf(started.fn))
        player.setWillRepeatCallback(arrayOf(repeated.fn))
        player.setFinishCallback(arrayOf(finished.fn))
        player.play(arrayOf())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, started.calls.size)
        assertEquals(3.0, player.getPlayStatus(arrayOf())[0].toDouble(), 0.0)
        // The 1000 ms clip is reported as 1.0, that is, in seconds.
        assertEquals(1.0, player.getTotalDuration(arrayOf())[0].toDouble(), 0.0)
        // 2500 ms covers the first play plus its one repeat (2 × 1000 ms), so repeat and finish
        // each fire once and start is not called again for the repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(1, repeated.calls.size)
        assertEquals(1, finished.calls.size)
        assertEquals(1, started.calls.size)
    }

    @Test
    fun videoViewPlaysTheCachedFileOfARemoteSource() {
        val url = "https://cdn.example/u/lua-clip.mp4"
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "lua-clip.mp4").apply { writeBytes(byteArrayOf(0)) }
        // Media info is registered for the cached file, not the url, because the view is expected
        // to play the cached copy.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        VideoFileCache.instance.save(url, cached.absolutePath, 1L)
        val video = UDVideoView(g.L, arrayOf())
        video.src(arrayOf(s(url)))
        // Reading src back with no arguments gives the cached path instead of the url.
        assertEquals(cached.absolutePath, video.src(arrayOf())[0].toJavaString())
    }

    @Test
    fun loginSignsInWithThePhoneAndCodeThePageHandsOver() {
        val server = ApiServer.start()
        RetrofitUtil.updateClient()
        signed()
        // Clears any earlier session, so hasSession at the end can only come from this login.
        UserKt.logout()
        val phone = "13900000631"
        // Requesting the code makes the server keep it in server.store.codes, where the login
        // params read it.
        runBlocking { RetrofitUtil.create(UserApi::class.java).sendSms(phone) }
        val login = UDLoginManager_udwrapper(g.L, arrayOf())
        val result = LuaRecorder(g)
        val params = LuaTable().set("phoneNumber", s(phone)).set("verifyCode", s(server.store.codes[phone]!!))
        login.login(arrayOf(params, result.fn))
        Screens.idleUntil(15_000) { result.calls.isNotEmpty() }
        assertEquals(listOf<Any?>(true), result.calls.single())
        assertTrue(UserKt.hasSession())
    }

    @Test
    fun guideOffersTheSimsNumberAndOneKeyLoginSignsInWithIt() {
        val server = ApiServer.start()
        Screens.signIn(server, "13900000633")
        signed()
        // The carrier sign-in reads the SIM number from this property; finally clears it so later
        // tests do not see it.
        System.setProperty("tietie.carrier.number", "13900000634")
        try {
            // With a session the guide sets the carrier sign-in up at once and asks for the number.
            val offer = LuaRecorder(g)
            // The Lua function is converted to the BooleanCallback that gotoLogin takes.
            UDGuideManager(g).gotoLogin(ClassCacheRegistry.forGlobals(g).toJava(offer.fn, BooleanCallback::class.java))
            assertEquals(true, offer.calls.single()[0])
            // The number comes back masked, keeping the first three and last four digits:
            // 13900000634 becomes 139****0634.
            assertEquals(mapOf("source" to "10086", "phoneNumber" to "139****0634"), offer.calls.single()[1])

            UserKt.logout()
            val result = LuaRecorder(g)
            UDLoginManager_udwrapper(g.L, arrayOf()).oneKeyLogin(arrayOf(LuaTable().set("source", s("10086")), result.fn))
            Screens.idleUntil(15_000) { result.calls.isNotEmpty() }
            assertEquals(true, result.calls.first()[0])
            assertTrue(UserKt.hasSession())
        } finally {
            System.clearProperty("tietie.carrier.number")
        }
    }

    @Test
    fun mediaSelectorHandsThePickedAndUploadedImageToThePage() {
        val server = ApiServer.start()
        Screens.signIn(server, "13900000632")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val selector = UDMediaSelector_udwrapper(g.L, arrayOf())
        val picked = LuaRecorder(g)
        selector.selectImage(arrayOf(picked.fn))
        // selectImage starts LuaMediaSelectActivity from the page; the picker is built from that
        // recorded intent.
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(LuaMediaSelectActivity::class.java.name, intent.component!!.className)
        val picker = Robolectric.buildActivity(LuaMediaSelectActivity::class.java, intent).setup().get()
        // The chooser's second item is the album.
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        chooser.listView.performItemClick(null, 1, 1L)
        // Choosing the album starts an activity for a result; the reply below carries a file uri
        // to a three-byte image.
        val albumPick = shadowOf(picker).nextStartedActivityForResult
        val image = File(app.cacheDir, "pick.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(picker).receiveResult(albumPick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // The callback comes after asynchronous work, so the test waits up to 15 s; the url handed
        // over must keep the .jpg ending.
        Screens.idleUntil(15_000) { picked.calls.isNotEmpty() }
        val call = picked.calls.single()
        assertEquals(true, call[0])
        assertTrue((call[1] as Map<*, *>)["url"].toString().endsWith(".jpg"))
    }
}
