package com.pelrotia.tietie.friend.group

import androidx.appcompat.app.AppCompatActivity
import app.route.GotoRequest
import app.ui.binding.RoundRecyclerBinding
import app.util2.lastClickTime
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import app.friend.group.GroupFriendItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The group invite (goto show_native_alert, pageId group_invite): joining the group asks the members picked to be friends. */
@RunWith(RobolectricTestRunner::class)
class GroupDialogTest {
    @After
    fun reset() {
        // lastClickTime is zeroed after each test so one test's tap time does not carry into the
        // next.
        lastClickTime = 0L
    }

    @Test
    fun acceptingJoinsTheGroupAndAsksTheNewMembersPicked() {
        val server = ApiServer.start()
        val friend = Screens.signIn(server, "13900000951")
        val stranger = Screens.signIn(server, "13900000952")
        val me = Screens.signIn(server, "13900000953")
        val members = """[{"remoteid":"$me"},{"remoteid":"$friend","isfriends":true,"userinfo":{"name":"老友"}},{"remoteid":"$stranger","userinfo":{"name":"新人"}}]"""
        val data = """{"shareCode":"c","codeModel":{"type":"group","groupId":"group-dialog-1","userList":$members,"inviterInfo":{"name":"小红"}}}"""
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertTrue(GotoRequest.GotoExecutor("""{"pageName":"show_native_alert","param":{"pageId":"group_invite","data":$data}}""", activity).execute())
        Screens.idleUntil { activity.supportFragmentManager.fragments.filterIsInstance<GroupDialog>().firstOrNull()?.view != null }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<GroupDialog>().single()
        val binding = dialog.viewBinding as RoundRecyclerBinding
        assertEquals("小红 邀请群友一起互贴", binding.subtitleText.text.toString())
        // the user is left out; the one not yet a friend is picked
        val rows = dialog.adapter.items.map { (it as GroupFriendItem).data }
        // The row order follows the members JSON once the user is dropped: the friend unpicked,
        // then the stranger picked.
        assertEquals(listOf(friend to false, stranger to true), rows.map { it.remoteId to it.isSelect })
        assertEquals("一键添加群友", binding.titleText.text.toString())

        binding.titleText.performClick()
        // Waits up to 30 000 for the dialog to leave the fragment manager after the tap.
        Screens.idleUntil(30_000) { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        val group = server.store.list("groups").single { it["groupId"] == "group-dialog-1" }
        // The group must list only me, the one who joined; the other users named in the invite are
        // not added by this tap.
        assertEquals(setOf(me), group["members"])
        assertEquals(listOf(stranger), server.store.list("requests").filter { it["from"] == me }.map { it["to"] })
    }
}
