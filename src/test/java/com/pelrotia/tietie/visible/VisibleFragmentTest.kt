/*
 * Tests the who-can-see sheet for a published photo against ApiServer in three cases: the owner
 * narrows it to one friend, a user without friends is sent to invite, and a friend's change is
 * refused. The helpers set up users through the app's API clients: share codes make friends,
 * PublishApi uploads and publishes, and FeedApi pulls. Each call acts as whoever Screens.signIn
 * made current. openSheet shows VisibleFragment on a fresh activity, and results are read both
 * from the sheet and from the server, by pulling feeds as each friend.
 */
package com.pelrotia.tietie.visible

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di.RetrofitUtil
import app.feature.core.visible.FriendGridItem
import app.feature.core.visible.VisibleViewModel
import app.feed2.FeedApi
import app.friend.FriendApi
import app.friend.FriendRepository
import app.publish.PublishApi
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.friend.SendCodeDialog
import com.pelrotia.tietie.util.lastClickTime
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The who-can-see sheet on the API server stand-in: the owner's choice reaches the server and the friends' feeds. */
@RunWith(RobolectricTestRunner::class)
class VisibleFragmentTest {
    private val server = ApiServer.start()

    /** Signs in [owner] with the friends [friends] (made by the owner's share code). */
    private fun ownerWithFriends(owner: String, vararg friends: String): String {
        // The owner's id is kept for the return value, and the share code is fetched while the
        // owner is current.
        val ownerId = Screens.signIn(server, owner)
        val code = runBlocking { FriendRepository().getShareCodeV2() }!!.single!!.text!!
        for (phone in friends) {
            Screens.signIn(server, phone)
            // Each friend, signed in in turn, parses the owner's code to become a friend. The
            // owner is signed in again last, so the caller carries on as the owner.
            runBlocking { RetrofitUtil.create(FriendApi::class.java).parseShareCode(code, "0") }
        }
        Screens.signIn(server, owner)
        return ownerId
    }

    private fun publishPhoto(): String {
        val publish = RetrofitUtil.create(PublishApi::class.java)
        // The upload is a three-byte body typed image/jpeg. The url it returns is what publishFeed
        // posts, and the new feed's id is returned.
        val part = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        val url = publish.uploadImage(part).execute().body()!!.data()!!.url
        return publish.publishFeed(url, 1, null, "", "r-visible", "camera", null, null, null, null, emptyMap(), emptyMap()).execute().body()!!.data()!!.feedid!!
    }

    private fun pulledIds(phone: String): List<String?> {
        Screens.signIn(server, phone)
        // Pulls as the given user, so the ids show which feeds the server lets that user see.
        return runBlocking { RetrofitUtil.create(FeedApi::class.java).pullFeeds("widget", "", "android_790", emptyMap()) }.data()!!.list!!.map { it.id }
    }

    private fun openSheet(feedId: String): Pair<AppCompatActivity, VisibleFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = VisibleFragment.newInstance(ViewModelProvider(activity)[VisibleViewModel::class.java], feedId, "1")
        fragment.show(activity.supportFragmentManager, "visible")
        // Loading the friends takes a round trip to the server. Either an adapter or a visible
        // empty view ends the wait, as these are the two states the tests check.
        Screens.idleUntil(30_000) { fragment.adapter != null || fragment.view?.findViewById<View>(com.pelrotia.tietie.R.id.ll_empty)?.visibility == View.VISIBLE }
        return activity to fragment
    }

    private fun tap(fragment: VisibleFragment, id: String) {
        // Finds the grid row for a friend id. The view holder must already be laid out at that
        // position, or the !! fails.
        val index = fragment.adapter!!.getItems().indexOfFirst { (it as FriendGridItem).friendItem.id == id }
        fragment.viewBinding.rvUsers.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    @Test
    fun ownerShowsTheFeedToOneFriendOnly() {
        ownerWithFriends("13900000901", "13900000902", "13900000903")
        val feedId = publishPhoto()
        val a = Screens.signIn(server, "13900000902")
        Screens.signIn(server, "13900000901")
        val (_, sheet) = openSheet(feedId)
        val items = sheet.adapter!!.getItems().map { (it as FriendGridItem).friendItem }
        // The first grid item is the all-friends entry.
        assertEquals(listOf("全部朋友"), items.take(1).map { it.name })
        assertTrue("a feed seen by every friend shows as all friends", items[0].isSelected && items.drop(1).none { it.isSelected })

        tap(sheet, a)
        assertTrue(sheet.viewBinding.rlBtn.isEnabled)
        // Picking one friend clears the all-friends choice and enables the button.
        assertFalse(sheet.getAllFriendItem()!!.friendItem.isSelected)
        // lastClickTime is global and is zeroed before each button click in this file, so an
        // earlier click cannot hold this one back.
        lastClickTime = 0L
        sheet.viewBinding.rlBtn.performClick()
        Screens.idleUntil(30_000) { !sheet.isAdded }
        assertFalse(sheet.isAdded)
        assertTrue(pulledIds("13900000902").contains(feedId))
        assertFalse("the friend left out no longer gets the feed", pulledIds("13900000903").contains(feedId))
    }

    @Test
    fun withoutFriendsTheButtonInvitesSome() {
        Screens.signIn(server, "13900000911")
        val feedId = publishPhoto()
        val (activity, sheet) = openSheet(feedId)
        assertEquals(View.VISIBLE, sheet.viewBinding.llEmpty.visibility)
        assertEquals("去邀请", sheet.viewBinding.tvBtn.text.toString())
        lastClickTime = 0L
        sheet.viewBinding.rlBtn.performClick()
        // With no friends, the button opens SendCodeDialog instead of saving a choice.
        Screens.idleUntil { activity.supportFragmentManager.fragments.any { it is SendCodeDialog } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is SendCodeDialog })
        assertEquals("", server.store.list("feeds").first { it["id"] == feedId }["friends"])
    }

    @Test
    fun aFriendCannotChangeWhoSeesTheOwnersFeed() {
        ownerWithFriends("13900000921", "13900000922", "13900000923")
        val feedId = publishPhoto()
        val other = Screens.signIn(server, "13900000923")
        Screens.signIn(server, "13900000922")
        val (_, sheet) = openSheet(feedId)
        // Signed in as a friend, not the owner, the test picks any friend other than the
        // all-friends item and other. other would therefore be left out if the change went
        // through.
        tap(sheet, sheet.adapter!!.getItems().map { (it as FriendGridItem).friendItem }.first { it.id != "id_all_friend_item" && it.id != other }.id)
        lastClickTime = 0L
        sheet.viewBinding.rlBtn.performClick()
        // Only a 3-second wait, since the sheet is expected to stay open.
        Screens.idleUntil(3000) { !sheet.isAdded }
        assertTrue("a refused choice leaves the sheet open", sheet.isAdded)
        // other still pulls the feed, so the server kept the original audience.
        assertTrue(pulledIds("13900000923").contains(feedId))
    }
}
