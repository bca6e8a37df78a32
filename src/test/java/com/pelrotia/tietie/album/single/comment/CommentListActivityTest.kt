/*
 * Checks CommentListActivity's CommentFragment against ApiServer. The first test publishes a
 * photo, opens the page with that photo in the intent, and sends a comment padded with spaces. It
 * expects the list to hold the trimmed text, the count label to show one, and the list to replace
 * the empty view; deleting through the row's dialog must then leave the server with no comments.
 * The second test writes five comments from another user straight into the server store, taps the
 * row at position 1, and checks that the input bar's top sits at the row's bottom in screen
 * coordinates.
 */
package com.pelrotia.tietie.album.single.comment

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.di.RetrofitUtil
import app.feed.comment.CommentItemModel
import app.list.SettingAdapter
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.util.lastClickTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A feed's comment page: what a user comments is what its list shows, and an own comment can be deleted. */
@RunWith(RobolectricTestRunner::class)
class CommentListActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start()
        // The Retrofit client is rebuilt after the new server has started.
        RetrofitUtil.updateClient()
    }

    /**
     * Written fully qualified, but it is the same Screens that is imported above.
     */
    private fun signIn(phone: String) = com.pelrotia.tietie.Screens.signIn(server, phone)

    @Test
    fun aSentCommentComesBackInTheListAndTheOwnCommentIsDeletedFromIt() {
        signIn("13900000301")
        val photo = Screens.publishedPhoto("c")
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentListActivity::class.java)
            .putExtra("photoModel", photo).putExtra("source", "albumFeedDetail")
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.flRoot) as CommentFragment
        val binding = page.viewBinding
        // A new feed has no comments, so the empty view showing means the first load has finished.
        Screens.idleUntil { binding.emptyView.visibility == View.VISIBLE }

        // The surrounding spaces are expected to be trimmed before the comment comes back.
        binding.etComment.setText("  好看  ")
        lastClickTime = 0L
        binding.btnComment.performClick()
        val adapter = binding.rvCommentList.adapter as SettingAdapter
        fun comments() = adapter.items.filterIsInstance<CommentItemModel>()
        Screens.idleUntil { comments().isNotEmpty() }
        assertEquals(listOf("好看"), comments().map { it.comment.content })
        assertEquals("留言 1", binding.tvCommentCount.text.toString())
        assertEquals(View.VISIBLE, binding.refreshLayout.visibility)

        binding.rvCommentList.measure(0, 0)
        binding.rvCommentList.layout(0, 0, 1080, 1920)
        // The row is found by its index among all items, because items also hold entries that are
        // not CommentItemModel.
        val row = binding.rvCommentList.findViewHolderForAdapterPosition(adapter.items.indexOf(comments().first()))!!
        lastClickTime = 0L
        row.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Chooses the dialog's first option, at position 0.
        dialog.listView.performItemClick(null, 0, 0)
        Screens.idleUntil { comments().isEmpty() && binding.emptyView.visibility == View.VISIBLE }
        // The deletion has to reach the server's comments store, not just the list.
        assertTrue(server.store.list("comments").isEmpty())
    }

    @Test
    fun aReplyToAFriendsCommentBringsItJustAboveTheInputBar() {
        signIn("13900000302")
        val photo = Screens.publishedPhoto("r")
        // Five rows are written straight to the store with createTime 1 to 5, all from a user
        // other than the signed-in one.
        for (i in 1..5) server.store.list("comments").add(mutableMapOf("commentId" to "f$i", "feedId" to photo.id!!, "userId" to "100999", "content" to "第${i}条", "createTime" to i))
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentListActivity::class.java).putExtra("photoModel", photo)
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()
        val binding = (activity.supportFragmentManager.findFragmentById(R.id.flRoot) as CommentFragment).viewBinding
        // Six items: the five comments plus one other entry.
        Screens.idleUntil { (binding.rvCommentList.adapter as SettingAdapter).items.size == 6 }
        // Runs 500 ms of looper time so that layout and delayed posts settle before positions are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val row = binding.rvCommentList.findViewHolderForAdapterPosition(1)!!.itemView
        lastClickTime = 0L
        row.performClick()
        // Idles again so that any movement caused by the tap finishes before measuring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        // For example, a row with its top at 300 and height 100 needs the bar's top at 400.
        assertEquals(top(binding.etContainer), top(row) + row.height)
    }
}
