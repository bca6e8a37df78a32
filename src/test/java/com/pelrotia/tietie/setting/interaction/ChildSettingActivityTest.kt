/*
 * Drives the general-settings flow: the common settings sheet loads its rows from the stub server,
 * and tapping the first row starts ChildSettingActivity with an intent. That intent is used to
 * build the child screen, whose RecyclerView rows each hold a switch. Clicking the
 * interaction-notify switch must set that setting to 0 on the server. It must also leave the
 * switch unchecked, even when the row has left the view before the server answers. Lists are
 * measured and laid out by hand so their rows exist as child views.
 */
package com.pelrotia.tietie.setting.interaction

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.avatar.TietieApi
import app.di.RetrofitUtil
import app.login.UserKt
import app.setting.child.ChildSettingItem
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.setting.SettingListResp
import com.pelrotia.tietie.setting.common.CommonSettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A settings sheet's row opens its child sheet, whose switches change the setting on the server. */
@RunWith(RobolectricTestRunner::class)
class ChildSettingActivityTest {
    private val server = ApiServer.start()

    @After
    fun signOut() {
        UserKt.setSessionId("")
    }

    /**
     * Reads the value straight from the server through the app's own TietieApi, with runBlocking
     * so idleUntil can poll it. single() requires exactly one general group and exactly one child
     * with the key; otherwise it throws.
     */
    private fun serverValue(key: String) = runBlocking {
        @Suppress("UNCHECKED_CAST")
        (RetrofitUtil.create(TietieApi::class.java).getSettingList() as ApiResponse<SettingListResp>).data()!!
            .generalSettings!!.single().children!!.single { it.key == key }.value
    }

    @Test
    fun theGeneralRowOpensItsSwitchesAndASwitchChangesTheServersSetting() {
        // Only the intent is kept here; the sheet activity itself is needed by the second test.
        val (_, intent) = openFirstRow("13900000611")
        assertEquals(ChildSettingActivity::class.java.name, intent.component!!.className)

        val child = Robolectric.buildActivity(ChildSettingActivity::class.java, intent).setup().get()
        assertEquals("通用", child.viewBinding.tvPageTitle.text.toString())
        val list: RecyclerView = child.viewBinding.rvSettings
        // The list is laid out at 1080×1920 so its rows are attached as children, which
        // notifyHolder reads by index.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val holder = notifyHolder(list)
        holder.binding.switchButton.performClick()
        // The wait is on the server's value, not the switch, so the request itself must have gone
        // through; the switch must then read unchecked.
        Screens.idleUntil { serverValue("open_interact_notify") == 0 }
        assertEquals(0, serverValue("open_interact_notify"))
        assertFalse(holder.binding.switchButton.isChecked)
    }

    /** A change whose row has left the view by the time the server answers is still kept, here and in the sheet. */
    @Test
    fun aSwitchChangeIsKeptWhenItsRowIsOutOfViewAtTheAnswer() {
        val (sheet, intent) = openFirstRow("13900000612")
        val list: RecyclerView = Robolectric.buildActivity(ChildSettingActivity::class.java, intent).setup().get().viewBinding.rvSettings
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        notifyHolder(list).binding.switchButton.performClick()
        // A layout of zero height drops the rows from view right after the click, so the answer
        // arrives while the clicked holder is no longer shown.
        list.layout(0, 0, 1080, 0)
        // The value is read from the parent sheet's view model, so the change must also reach the
        // screen that opened this one.
        fun sheetValue() = sheet.vm.settingsLiveData.value!!.generalSettings!!.single().children!!.single { it.key == "open_interact_notify" }.value
        Screens.idleUntil { sheetValue() == 0 }
        assertEquals(0, sheetValue())
        // Restoring the full height binds a row again, and the rebound switch must show the kept
        // value of 0 as off.
        list.layout(0, 0, 1080, 1920)
        assertFalse(notifyHolder(list).binding.switchButton.isChecked)
    }

    /** Signs [phone] in, opens the settings sheet and taps its first row: the sheet and the intent that row starts. */
    private fun openFirstRow(phone: String): Pair<CommonSettingActivity, Intent> {
        RetrofitUtil.updateClient()
        Screens.signIn(server, phone)
        val sheet = Robolectric.buildActivity(CommonSettingActivity::class.java).setup().get()
        val rows = sheet.viewBinding.rvSettingList
        // The rows come from the server, so the test waits for at least one before laying out the
        // list and clicking its first child.
        Screens.idleUntil { rows.childCount > 0 }
        rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).performClick()
        // The child screen is not launched; its intent is taken from the application's shadow as
        // the next started activity.
        return sheet to shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    /**
     * Every attached child must be a ChildSettingHolder, or the cast throws. single() fails if no
     * row, or more than one row, has the title 互动通知.
     */
    private fun notifyHolder(list: RecyclerView) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ChildSettingItem.ChildSettingHolder }
        .single { it.binding.titleText.text.toString() == "互动通知" }
}
