/*
 * Checks the like list dialog against ApiServer. Two other users like the owner's published photo
 * through FeedApi, then the owner opens LikeListFragment, and rows are deleted by tapping them and
 * choosing the first option of the AlertDialog that appears. The liker at position 1 has already
 * cancelled on the server before that row's delete, and the test expects the row to stay. Deleting
 * the other row leaves the server with no likes for the feed, and the list holds only the
 * cancelled liker.
 */
package com.pelrotia.tietie.album.like

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.di.RetrofitUtil
import app.feed2.FeedApi
import app.list.SettingAdapter
import base.app.main.album.like.LikeItemModel
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The real-moji like list: the real-moji likes on one's feeds; a deleted one leaves it and the server, one already gone stays. */
@RunWith(RobolectricTestRunner::class)
class LikeListFragmentTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start()
        // The Retrofit client is rebuilt after the new server has started.
        RetrofitUtil.updateClient()
    }

    /**
     * Signs in with the given phone and sends a like of the given type ("like" by default,
     * "cancel" to withdraw) for the feed, then returns the user id.
     */
    private fun like(phone: String, feedId: String, type: String = "like"): String = runBlocking {
        val id = Screens.signIn(server, phone)
        RetrofitUtil.create(FeedApi::class.java).loadAlbumDefault(feedId, type, "single", "e1")
        id
    }

    @Test
    fun aDeletedLikeLeavesTheListAndTheServerAndOneAlreadyGoneStays() {
        val owner = "13755000901"
        Screens.signIn(server, owner)
        val feedId = Screens.publishedPhoto("m").id!!
        val gone = like("13755000902", feedId)
        val kept = like("13755000903", feedId)
        // Switches back to the owner, whose feeds the list shows.
        Screens.signIn(server, owner)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set before setup, so the dialog's views inflate with AppTheme's
            // attributes.
            it.get().setTheme(com.pelrotia.tietie.R.style.AppTheme)
        }.setup().get()
        val page = LikeListFragment()
        page.show(host.supportFragmentManager, "likes")
        Screens.idleUntil { page.isAdded && page.view != null }
        val adapter = page.viewBinding.rvLikeList.adapter as SettingAdapter
        fun likers() = adapter.items.map { (it as LikeItemModel).data.user!!.userId }
        Screens.idleUntil { adapter.items.size == 2 }
        // kept, who liked last, comes first.
        assertEquals(listOf(kept, gone), likers())
        // gone withdraws its like on the server only; the open list is not refreshed.
        like("13755000902", feedId, "cancel")
        Screens.signIn(server, owner)

        fun delete(position: Int) {
            // Lays out the list so the row at the given position has a view holder to click.
            page.viewBinding.rvLikeList.measure(0, 0)
            page.viewBinding.rvLikeList.layout(0, 0, 1080, 1920)
            page.viewBinding.rvLikeList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        }
        delete(1)
        // The condition never holds, so this simply idles for one second while the delete call
        // settles, before the unchanged list is checked.
        Screens.idleUntil(1000) { false }
        assertEquals(listOf(kept, gone), likers())

        delete(0)
        Screens.idleUntil { adapter.items.size == 1 }
        assertEquals(listOf(gone), likers())
        // Counts the server's stored likes for this feed.
        assertEquals(0, server.store.list("likes").count { it["feedId"] == feedId })
    }
}
