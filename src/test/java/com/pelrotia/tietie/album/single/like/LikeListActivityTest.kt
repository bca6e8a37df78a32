/*
 * Each test starts an ApiServer and rebuilds the Retrofit client, then publishes a photo as its
 * owner. It records likes by signing in other phones and calling loadAlbumDefault with "like",
 * signs the owner back in and opens LikeListActivity. The FeedLikeFragment in flRoot fills a
 * SettingAdapter whose items mix LikeTextModel group headers with LikeItemModel rows.
 */
package com.pelrotia.tietie.album.single.like

import android.content.Intent
import android.view.View
import app.di.RetrofitUtil
import app.feed2.FeedApi
import app.list.SettingAdapter
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.single.like.item.LikeItemModel
import com.pelrotia.tietie.album.single.like.item.LikeTextModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A feed's like page: the likes made on the server are its rows, by group, a page at a time. */
@RunWith(RobolectricTestRunner::class)
class LikeListActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start()
        RetrofitUtil.updateClient()
    }

    /**
     * Signs in as the given phone, likes the feed as that user and returns the user id so a row
     * can be matched to it. The session is left on the liker.
     */
    private fun like(phone: String, feedId: String): String = runBlocking {
        val id = Screens.signIn(server, phone)
        RetrofitUtil.create(FeedApi::class.java).loadAlbumDefault(feedId, "like", "single")
        id
    }

    private fun open(photo: PhotoModel): FeedLikeFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), LikeListActivity::class.java)
            .putExtra("photoModel", photo).putExtra("source", "albumFeedDetail")
        val activity = Robolectric.buildActivity(LikeListActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.flRoot) as FeedLikeFragment
    }

    @Test
    fun aLikeMadeOnTheServerShowsAsARowUnderItsGroup() {
        val owner = "13755000701"
        Screens.signIn(server, owner)
        val photo = Screens.publishedPhoto("l")
        // Opened before any like exists, so the page must show its empty view.
        val empty = open(photo)
        Screens.idleUntil { empty.viewBinding.emptyView.visibility == View.VISIBLE }

        val liker = like("13755000702", photo.id!!)
        // The owner signs back in, because like() left the session on the liker.
        Screens.signIn(server, owner)
        val page = open(photo)
        val adapter = page.viewBinding.rvLikeList.adapter as SettingAdapter
        Screens.idleUntil { adapter.items.isNotEmpty() }
        // Item 0 is the group header, and item 1 is the single like under it.
        assertEquals("同校", (adapter.items[0] as LikeTextModel).text)
        assertEquals(liker, (adapter.items[1] as LikeItemModel).likeData.user!!.userId)
        assertEquals("喜欢 1", page.viewBinding.tvCommentCount.text.toString())
        assertEquals(View.GONE, page.viewBinding.emptyView.visibility)
    }

    @Test
    fun theNextPageComesWhenTheListIsScrolledToItsEndAndOnlyThen() {
        Screens.signIn(server, "13755000710")
        val photo = Screens.publishedPhoto("l")
        // Twenty-one likers, numbered 11 through 31 inclusive.
        for (i in 11..31) like("137550007$i", photo.id!!)
        Screens.signIn(server, "13755000710")
        val page = open(photo)
        val adapter = page.viewBinding.rvLikeList.adapter as SettingAdapter
        fun likes() = adapter.items.filterIsInstance<LikeItemModel>()
        Screens.idleUntil { likes().isNotEmpty() }
        // The first page holds 20 likes, leaving one for the next page.
        assertEquals(20, likes().size)

        page.viewBinding.rvLikeList.scrollToPosition(adapter.items.size - 1)
        Screens.idleUntil { likes().size == 21 }
        assertEquals(21, likes().size)
        // The extra like joins the existing group, so there is still only one header.
        assertEquals(1, adapter.items.filterIsInstance<LikeTextModel>().size)
        // Scrolling to the end again with nothing left must not load more. The 500 ms idle gives
        // any stray request time to show up in the count.
        page.viewBinding.rvLikeList.scrollToPosition(adapter.items.size - 1)
        Screens.idleUntil(500) { false }
        assertEquals(21, likes().size)
    }
}
