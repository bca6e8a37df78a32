package com.pelrotia.tietie.setting.interaction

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

    private fun serverValue(key: String) = runBlocking {
        @Suppress("UNCHECKED_CAST")
        (RetrofitUtil.create(TietieApi::class.java).getSettingList() as ApiResponse<SettingListResp>).data()!!
            .generalSettings!!.single().children!!.single { it.key == key }.value
    }

    @Test
    fun theGeneralRowOpensItsSwitchesAndASwitchChangesTheServersSetting() {
        RetrofitUtil.updateClient()
        Screens.signIn(server, "13900000611")
        val sheet = Robolectric.buildActivity(CommonSettingActivity::class.java).setup().get()
        val rows = sheet.viewBinding.rvSettingList
        Screens.idleUntil { rows.childCount > 0 }
        rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ChildSettingActivity::class.java.name, intent.component!!.className)

        val child = Robolectric.buildActivity(ChildSettingActivity::class.java, intent).setup().get()
        assertEquals("通用", child.viewBinding.tvPageTitle.text.toString())
        val list: RecyclerView = child.viewBinding.rvSettings
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val holder = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ChildSettingItem.ChildSettingHolder }
            .single { it.binding.titleText.text.toString() == "互动通知" }
        holder.binding.switchButton.performClick()
        Screens.idleUntil { serverValue("open_interact_notify") == 0 }
        assertEquals(0, serverValue("open_interact_notify"))
        assertFalse(holder.binding.switchButton.isChecked)
    }

    /** A change whose row has left the view by the time the server answers is still kept, here and in the sheet. */
    @Test
    fun aSwitchChangeIsKeptWhenItsRowIsOutOfViewAtTheAnswer() {
        RetrofitUtil.updateClient()
        Screens.signIn(server, "13900000612")
        val sheet = Robolectric.buildActivity(CommonSettingActivity::class.java).setup().get()
        val rows = sheet.viewBinding.rvSettingList
        Screens.idleUntil { rows.childCount > 0 }
        rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).performClick()
        val child = Robolectric.buildActivity(ChildSettingActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val list: RecyclerView = child.viewBinding.rvSettings
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ChildSettingItem.ChildSettingHolder }
            .single { it.binding.titleText.text.toString() == "互动通知" }.binding.switchButton.performClick()
        list.layout(0, 0, 1080, 0)
        Screens.idleUntil { sheet.vm.settingsLiveData.value!!.generalSettings!!.single().children!!.single { it.key == "open_interact_notify" }.value == 0 }
        assertEquals(0, sheet.vm.settingsLiveData.value!!.generalSettings!!.single().children!!.single { it.key == "open_interact_notify" }.value)
        list.layout(0, 0, 1080, 1920)
        assertFalse((0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ChildSettingItem.ChildSettingHolder }
            .single { it.binding.titleText.text.toString() == "互动通知" }.binding.switchButton.isChecked)
    }
}
