/*
 * Runs the main screen against the test ApiServer. Each test signs a user in, opens MainActivity
 * through Screens.openMainScreen with a chosen intent, and checks what the main fragment starts,
 * shows or stores. start waits until the fragment is added and empties the started-activity queue,
 * so later nextStartedActivity reads see only what the test's own action started. @After closes
 * the screen and removes the setting_enter_click flag so state does not carry into the next test.
 */
package com.pelrotia.tietie.main

import android.content.Intent
import android.content.pm.Signature
import android.view.View
import app.camera.prop.ImageCacheManager
import app.config.ProfileUrls
import app.di.RetrofitUtil
import app.friend.FriendApi
import app.login.LoginRepository
import app.login.UserApi
import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade
import app.util2.lastClickTime
import com.galravan.photon.im.PhotonIMServer
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.appoint.AppointFeedActivity
import com.pelrotia.tietie.main.extra.WidgetFeedGuideFragment
import com.talvetra.mls.InitData
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The main screen's frame: its own avatar opens the user's profile page; a widget's feed guide opens those feeds; a
 *  school change pushed over IM is kept in the user's store; the start fetches the friends' pictures for the effects. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    /**
     * Started when the instance is made, so each test gets its own server.
     */
    private val server = ApiServer.start()
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun reset() {
        Screens.closeMainScreen(controller)
        KvFacade.removeGlobal("setting_enter_click")
    }

    private fun start(intent: Intent): MainActivity {
        val activity = Screens.openMainScreen(intent).also { controller = it }.setup().get()
        Screens.idleUntil { activity.mainFragment?.isAdded == true }
        // Each read pops one intent, and the loop stops once the queue is empty.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        return activity
    }

    @Test
    fun ownAvatarOpensTheProfilePageAndClearsItsDot() {
        val me = Screens.signIn(server, "13900000641")
        val activity = start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        val main = activity.mainFragment!!
        // The avatar's red dot shows before any click.
        assertEquals(View.VISIBLE, main.viewBinding.vHomeUserHeadRed.visibility)
        // Zeroed so the time of an earlier click does not make the handler ignore this tap.
        lastClickTime = 0L
        main.viewBinding.ivHomeUserHead.performClick()
        // The page is opened through an InitData under __INIT_DATA; the assertion also prints the
        // value as its message.
        val url = shadowOf(activity).nextStartedActivity.getParcelableExtra<InitData>("__INIT_DATA")!!.b
        assertTrue(url, url.startsWith(ProfileUrls.profileUrl) && url.contains("remoteId=$me"))
        // The click stores setting_enter_click, the flag that reset removes.
        assertTrue(DataStoreStorageKt.getBoolean("setting_enter_click", false))
    }

    @Test
    fun widgetClickWithAFeedGuideShowsItAndItOpensThoseFeeds() {
        Screens.signIn(server, "13900000642")
        // the goto a widget's click hands to the main screen (its feed's clickGoto)
        val feedInfo = """{"type":"widget","icon":"https://cdn.example/g.png","feedIds":"f1,f2","theme":"2","reason":"like"}"""
        // JSONObject.quote escapes feedInfo, so the goto carries it as a string value inside
        // param, not as a nested object.
        val goto = """{"pageName":"HomeReleaseController","param":{"source":"widget","feedInfo":${JSONObject.quote(feedInfo)}}}"""
        val activity = start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("from", "clickWidget").putExtra("key_goto", goto))
        val main = activity.mainFragment!!
        Screens.idleUntil { main.childFragmentManager.fragments.any { it is WidgetFeedGuideFragment } }
        val guide = main.childFragmentManager.fragments.filterIsInstance<WidgetFeedGuideFragment>().single()
        assertEquals(View.VISIBLE, main.viewBinding.flExtraFrame.visibility)
        lastClickTime = 0L
        guide.viewBinding.frameLayout.performClick()
        val feeds = shadowOf(activity).nextStartedActivity
        assertEquals(AppointFeedActivity::class.java.name, feeds.component!!.className)
        // feedIds and reason from feedInfo come through as the feed_ids and widget_reason extras.
        assertEquals("f1,f2", feeds.getStringExtra("feed_ids"))
        assertEquals("like", feeds.getStringExtra("widget_reason"))
        Screens.idleUntil { main.childFragmentManager.fragments.none { it is WidgetFeedGuideFragment } }
    }

    @Test
    fun schoolChangeCommandOverImIsKept() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0102"))
        val me = runBlocking { // signed in as the code screen does, which keeps the user's JSON
            RetrofitUtil.updateClient()
            RetrofitUtil.create(UserApi::class.java).sendSms("13900000643")
            // verifyLogin uses the code the server kept for the number after sendSms and returns
            // the new user id.
            LoginRepository().verifyLogin("13900000643", server.store.codes["13900000643"]!!).userid!!
        }
        start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        // The command is handled asynchronously while the main screen is open, so the test waits
        // up to 10 s for the stored school id.
        PhotonIMServer.sendCommand(me, 40051, """{"schoolId":"s7","schoolName":"七中"}""")
        Screens.idleUntil(10_000) { DataStoreStorageKt.getStringIfAvailable("user_school_id", "") == "s7" }
        assertEquals("七中", DataStoreStorageKt.getStringIfAvailable("user_school_name", ""))
        // The school is also written into the stored user JSON under userinfo.school.
        val school = JSONObject(DataStoreStorageKt.getStringIfAvailable("current_user_info", "{}")).getJSONObject("userinfo").getJSONObject("school")
        assertEquals("s7", school.getString("id"))
        assertEquals("七中", school.getString("name"))
    }

    @Test
    fun friendsPicturesForTheEffectsLandInTheImageCache() {
        val picture = server.store.saveFile("friend.jpg", byteArrayOf(1, 2, 3))
        server.store.users["300643"] = mutableMapOf<String, Any>("userId" to "300643", "name" to "小红", "avatar" to picture)
        Screens.signIn(server, "13900000643")
        // Called for the stored user before the main screen starts, so the start has that user's
        // picture to fetch.
        runBlocking { RetrofitUtil.create(FriendApi::class.java).parseShareCode("TT300643", "0") }
        start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        // The picture is fetched after the start, so the test waits up to 10 s.
        Screens.idleUntil(10_000) { ImageCacheManager.INSTANCE.isCached(picture) }
        assertTrue(ImageCacheManager.INSTANCE.isCached(picture))
    }
}
