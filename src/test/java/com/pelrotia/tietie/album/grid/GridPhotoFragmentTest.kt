/*
 * Checks the feed grid dialog shown over an album that AlbumViewModel loads with AllFeedRepository
 * from the ApiServer. The single test first builds server state: two users made friends through
 * FriendApi, one published photo, and four memories made by the upload interceptor. It then shows
 * the grid and polls until the FeedAdapter lists the photo and the memory row holds its entries.
 * Finally it checks the header item, the memory row's view types, that the header title opens
 * AllMemoryActivity, and that the row's first entry opens SelectFriendFragment listing the friend.
 */
package com.pelrotia.tietie.album.grid

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.album.AlbumViewModel
import app.album.feed2.AllFeedRepository
import app.core.feature.album.grid.FeedAdapter
import app.di.RetrofitUtil
import app.feed.item.FeedSource
import com.pelrotia.tietie.album.PhotoModel
import app.friend.FriendApi
import app.media.compose.ComposeChain
import app.media.compose.ComposeTask
import app.publish.PublishApi
import app.video.compose.interceptor.UploadInterceptor
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.memory.AllMemoryActivity
import com.pelrotia.tietie.memory.friend.SelectFriendFragment
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The mini feed grid over a feed pager's album: its feeds' pictures under the memory row. */
@RunWith(RobolectricTestRunner::class)
class GridPhotoFragmentTest {
    /**
     * Runs only the upload step on a three-byte file set as the cover. This makes one memory on
     * the server for whoever is signed in at the time.
     */
    private fun makeMemory() {
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "memory.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        UploadInterceptor().intercept(ComposeChain(0, emptyList(), ComposeTask(null).apply { coverPath = video.path }))
    }

    /** A host whose album is loaded as the feed pager loads it, with the grid shown over it. */
    private fun showGrid(): Pair<AppCompatActivity, GridPhotoFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity).get(AlbumViewModel::class.java)
        // The repository is set before the fetch, so the page is read from all feeds.
        vm.repo = AllFeedRepository()
        // Loads an album page through fetchAlbumPage with its first argument left at its default:
        // bit 0 of the mask is set and null fills that slot.
        AlbumViewModel.`fetchAlbumPage$default`(vm, null, 1)
        val grid = GridPhotoFragment()
        grid.show(activity.supportFragmentManager, "grid")
        // show() is asynchronous. Polling until the view exists makes viewBinding readable.
        Screens.idleUntil { grid.view != null }
        return activity to grid
    }

    @Test
    fun theAlbumsPicturesShowUnderTheMemoryRowWhoseLinksOpenAllMemoriesAndTheFriendPick() {
        val server = ApiServer.start()
        // A friend to make a memory with: its request, accepted.
        val me = Screens.signIn(server, "13900000511")
        // The friend is signed in second, so the recommend call that names me is made as the
        // friend.
        val friend = Screens.signIn(server, "13900000512")
        runBlocking { RetrofitUtil.create(FriendApi::class.java).acceptRecommend(me, "recommend", "friend_page", null, null) }
        // Switching back to me makes acceptFriend accept the friend's side as me, and leaves me
        // signed in for everything after.
        Screens.signIn(server, "13900000511")
        runBlocking { RetrofitUtil.create(FriendApi::class.java).acceptFriend(friend, "", "", null) }
        val publish = RetrofitUtil.create(PublishApi::class.java)
        val part = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        // This url is the picture that the grid is expected to list.
        val url = publish.uploadImage(part).execute().body()!!.data()!!.url
        publish.publishFeed(url, 1, null, "", "rg1", "camera", null, null, null, null, emptyMap(), emptyMap()).execute()
        // Four memories are made, which is one more than the row shows as memories.
        repeat(4) { makeMemory() }

        val (activity, grid) = showGrid()
        val adapter = grid.viewBinding.rvGridPhoto.adapter as FeedAdapter
        // drop(1) skips the header at position 0. Every other entry is a FeedSource wrapping a
        // PhotoModel, whose img is the picture url.
        fun pictures() = adapter.currentList.drop(1).map { ((it as FeedSource<*>).source as PhotoModel).img }
        // The feed page and the memory list load independently, so the test waits for both.
        Screens.idleUntil { url in pictures() && adapter.memoryAdapter.itemCount == 4 }
        assertTrue(adapter.currentList[0] is FeedAdapter.HeaderItem)
        assertTrue(url in pictures())
        // Three memories and, first, the make-one entry; the link to all of them shows as there are more.
        assertEquals(listOf(0, 1, 1, 1), adapter.memoryAdapter.dataList.map { it.viewType })
        // emptyBinding is the header's binding. It is non-null once the header has been bound.
        val header = adapter.emptyBinding!!
        assertEquals(View.VISIBLE, header.emptyTitle.visibility)
        header.emptyTitle.performClick()
        assertEquals(AllMemoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Robolectric runs no layout pass of its own. Measuring and laying out the row creates the
        // view holders, so position 0 can be found.
        header.rvMemory.measure(0, 0)
        header.rvMemory.layout(0, 0, 1080, 400)
        header.rvMemory.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits for up to 2 seconds for the friend picker to be added.
        Screens.idleUntil(2000) { activity.supportFragmentManager.fragments.any { it is SelectFriendFragment } }
        val pick = activity.supportFragmentManager.fragments.filterIsInstance<SelectFriendFragment>().first()
        // The picker lists only the one accepted friend, identified by user id.
        assertEquals(listOf(friend), pick.vm.friends.value!!.map { it.userid })
    }
}
