/*
 * Tests SettingActivity and the pages its rows lead to against the local ApiServer. Before each
 * test the user signs in through UserApi's SMS calls, using the code the server stored, and the
 * server profile gets a name and an avatar. After each test, requests in flight are cancelled and
 * waited out, and only then are the session, user id, both click debounce times and the self-test
 * flag cleared. Screens are built with Robolectric. A click's effect is read from the application
 * shadow's next started activity, or found as a dialog among the fragments.
 */
package com.pelrotia.tietie.setting

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.di.RetrofitUtil
import app.login.UserApi
import app.login.UserKt
import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade
import app.util2.lastClickTime
import com.pelrotia.tietie.util.lastClickTime as debounceTime
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.common.CommonPicDialog
import com.pelrotia.tietie.guide.node.BatteryOptimizationDialog
import com.pelrotia.tietie.login.LoginModel
import com.pelrotia.tietie.setting.common.CommonSettingActivity
import com.pelrotia.tietie.setting.testself.TestSelfActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The setting screen against the API server stand-in: profile, the pages its rows open, name change, logout. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private lateinit var server: ApiServer
    private lateinit var userId: String

    @Before
    fun signIn() = runBlocking {
        server = ApiServer.start()
        RetrofitUtil.updateClient()
        val api = RetrofitUtil.create(UserApi::class.java)
        val phone = "13900000077"
        api.sendSms(phone)
        // The SMS code comes from the server's code map for the phone just used, and the untyped
        // response is cast to ApiResponse<LoginModel>.
        @Suppress("UNCHECKED_CAST")
        val login = (api.verifySms(phone, server.store.codes[phone]!!, "", "", "", "") as ApiResponse<LoginModel>).data()!!
        UserKt.setSessionId(login.sessionid)
        UserKt.setUserId(login.userid)
        userId = login.userid!!
        server.store.users[userId]!!.apply { put("name", "小明"); put("avatar", "https://cdn.example/a.jpg") }
        // runBlocking returns its last expression; ending with Unit keeps signIn a void method,
        // which JUnit requires of an @Before method.
        Unit
    }

    @After
    fun reset() {
        // the screen's requests end here, so none reads the session while a later test signs out
        RetrofitUtil.client.dispatcher().cancelAll()
        // cancelAll only asks calls to stop; waiting until none are running keeps the clearing
        // below from racing them.
        Screens.idleUntil { RetrofitUtil.client.dispatcher().runningCallsCount() == 0 }
        UserKt.setSessionId("")
        UserKt.setUserId("")
        // There are two separate debounce timestamps, this one aliased as debounceTime and
        // app.util2's lastClickTime; both are cleared.
        debounceTime = 0L
        KvFacade.removeGlobal("config_v2_sp_47_test_self_enable")
        lastClickTime = 0L
    }

    private fun start() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /** The dialog of that type the screen shows (the app's safe show drops the tag). */
    private inline fun <reified T> shown(activity: SettingActivity): T {
        Screens.idleUntil { activity.supportFragmentManager.fragments.any { it is T } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * Clears both debounce times, clicks, and returns the class name of the next activity the
     * application started, or null if none was started.
     */
    private fun clickOpens(view: View): String? {
        lastClickTime = 0L
        debounceTime = 0L
        view.performClick()
        // nextStartedActivity removes the intent it returns, so each call sees only what this
        // click started.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }

    @Test
    fun showsTheServersProfileAndItsRowsOpenTheSettingPages() {
        // The self-test row shows only while this global flag is set; reset removes the flag
        // again.
        KvFacade.putGlobal("config_v2_sp_47_test_self_enable", 1)
        val activity = start()
        Screens.idleUntil { activity.viewBinding.tvName.text.toString() == "小明" }
        assertEquals("小明", activity.viewBinding.tvName.text.toString())
        // The profile has no school, so tvSchool shows its prompt text.
        assertEquals("请填写你的学校", activity.viewBinding.tvSchool.text.toString())
        assertEquals(CommonSettingActivity::class.java.name, clickOpens(activity.viewBinding.flCommonSetting))
        assertEquals(AdviseActivity::class.java.name, clickOpens(activity.viewBinding.layoutAdvise))
        assertEquals(TestSelfActivity::class.java.name, clickOpens(activity.viewBinding.layoutTest))
        assertEquals(UpdateInfoActivity::class.java.name, clickOpens(activity.viewBinding.layoutName))
    }

    @Test
    fun theSelfTestRowStaysHiddenUnlessConfigured() {
        // No flag is set in this test, so the row stays GONE.
        assertEquals(View.GONE, start().viewBinding.layoutTest.visibility)
    }

    @Test
    fun changedNameIsSavedOnTheServerAndLocally() {
        KvFacade.putGlobal("user_name", "小明")
        server.store.users[userId]!!["name"] = "服务端"
        val activity = Robolectric.buildActivity(UpdateInfoActivity::class.java).setup().get()
        val binding = activity.viewBinding
        // tvTips counts the name against a limit of 15: 小明 has 2 characters, so it shows 2/15.
        assertEquals("2/15", binding.tvTips.text.toString())
        debounceTime = 0L
        binding.tvSave.performClick()
        // The condition is never true, so the wait idles for the whole timeout and any request
        // from the click has time to finish.
        Screens.idleUntil(300) { false }
        assertEquals("an unchanged name is not sent", "服务端", server.store.users[userId]!!["name"])
        binding.etName.setText(" 小红 ")
        // The count is of the trimmed name: " 小红 " has 4 characters but still shows 2/15.
        assertEquals("2/15", binding.tvTips.text.toString())
        debounceTime = 0L
        binding.tvSave.performClick()
        Screens.idleUntil { UserKt.getUserName() == "小红" }
        // The server keeps the name as typed, spaces included, while the locally stored name is
        // trimmed.
        assertEquals(" 小红 ", server.store.users[userId]!!["name"])
        assertEquals("小红", UserKt.getUserName())
    }

    @Test
    fun batteryRowShowsTheGuideWhoseConfirmAsksTheSystem() {
        val activity = start()
        activity.viewBinding.layoutWidgetUpdate.performClick()
        val dialog = shown<BatteryOptimizationDialog>(activity)
        assertEquals("保持照片及时更新", dialog.viewBinding.tvTitle.text.toString())
        dialog.viewBinding.tvConfirm.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, intent.action)
        assertEquals("battery_guide_last_time is kept for queue showings only", 0L, DataStoreStorageKt.getLong("battery_guide_last_time", 0L))
    }

    @Test
    fun confirmedLogoutEndsTheSessionAndReturnsToMain() {
        val activity = start()
        activity.viewBinding.layoutLogout.performClick()
        val dialog = shown<CommonPicDialog>(activity)
        assertEquals("确认要退出登录吗？", dialog.viewBinding.tvContent.text.toString())
        // Read before confirming, because logout clears it; the old id is then checked to be gone
        // from the server's sessions.
        val session = UserKt.getSessionId()
        dialog.viewBinding.tvConfirm.performClick()
        var started: Intent? = null
        // The intent is captured inside the wait, because nextStartedActivity removes the intent
        // it returns.
        Screens.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
        assertEquals(MainActivity::class.java.name, started?.component?.className)
        assertFalse(UserKt.hasSession())
        assertFalse(server.store.sessions.containsKey(session))
        // The dialog may still be in the middle of removal when checked, so either state passes.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}
