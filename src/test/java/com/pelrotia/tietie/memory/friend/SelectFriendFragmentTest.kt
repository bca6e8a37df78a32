/*
 * Opens the friend pick inside AllMemoryActivity with six friends and drives its RecyclerView by
 * hand. The list is measured and laid out so view holders exist, each row is tapped to toggle its
 * selection, and confirm is pressed. Six picks are refused with a toast. After one is unpicked the
 * dialog closes and SelectFeedActivity starts with the five ids.
 */
package com.pelrotia.tietie.memory.friend

import android.view.View
import com.app.core.album.memory.MemoryItemListener
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.memory.AllMemoryActivity
import com.pelrotia.tietie.friend.FriendModel
import com.pelrotia.tietie.login.UserModel
import com.pelrotia.tietie.memory.feed.SelectFeedActivity
import com.pelrotia.tietie.util.lastClickTime
import core.app.main.memory.friend.FriendSelectAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The make-a-memory entry's friend pick: at most five friends; the picked ones go on to the feed pick. */
@RunWith(RobolectricTestRunner::class)
class SelectFriendFragmentTest {
    @Test
    fun moreThanFivePickedIsRefusedAndThePickedFriendsGoOnToTheFeedPick() {
        val activity = Robolectric.buildActivity(AllMemoryActivity::class.java).setup().get()
        // Six friends, u1 to u6, which is one more than the limit.
        val friends = (1..6).map { FriendModel(userid = "u$it", userinfo = UserModel(userId = "u$it", name = "朋友$it")) }
        MemoryItemListener(activity).onAdd(friends)
        fun shown() = activity.supportFragmentManager.fragments.filterIsInstance<SelectFriendFragment>().firstOrNull()
        Screens.idleUntil(2000) { shown()?.view != null }
        val dialog = shown()!!
        val list = dialog.viewBinding.rvFriend
        list.measure(0, 0)
        // Without a layout pass the list has no view holders, and findViewHolderForAdapterPosition
        // returns null.
        list.layout(0, 0, 1080, 1920)
        fun tap(row: Int) = list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        (0..5).forEach(::tap)
        assertEquals(6, (list.adapter as FriendSelectAdapter).dataList.count { it.isSelect })

        lastClickTime = 0L
        dialog.viewBinding.tvConfirm.performClick()
        assertEquals("最多可选择5位朋友", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)

        // Tapping the last row again unpicks u6, leaving u1 to u5.
        tap(5)
        Screens.idleUntil(1000) { false }
        lastClickTime = 0L
        dialog.viewBinding.tvConfirm.performClick()
        Screens.idleUntil(2000) { !dialog.isAdded }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SelectFeedActivity::class.java.name, started.component!!.className)
        // The picked ids are joined with commas in list order.
        assertEquals("u1,u2,u3,u4,u5", started.getStringExtra("ids"))
        assertEquals(View.GONE, dialog.viewBinding.llEmpty.visibility)
        activity.finish()
    }
}
