/*
 * Shows the share sheet over a plain AppCompatActivity for a feed just published to a local
 * ApiServer, and checks what each account sees and what each button opens. publishedFeed signs in,
 * publishes and reads the feed back; request copies its fields into a ShareRequest; show attaches
 * the sheet and waits for its channel rows. The account signed in when show runs decides whether
 * the sheet treats the viewer as author or friend. Tests that reach the sharing or saving paths
 * first grant the storage permission.
 */
package com.pelrotia.tietie.album.common

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.album.FeedApi
import app.di.RetrofitUtil
import app.feed.share.MediaSaver
import app.feature.core.visible.VisibleViewModel
import app.publish.PublishApi
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.common.CommonPicDialog
import com.pelrotia.tietie.visible.VisibleFragment
import kotlinx.coroutines.runBlocking
import lib.app.main.feed.share.ShareRequest
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The feed's share sheet of the other version, shown over a feed from the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedShareFragmentTest {
    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets its own server.
     */
    private val server = ApiServer.start()

    /** Publishes a photo as [phone] and gives the feed as the feed detail answers it. */
    private fun publishedFeed(phone: String): PhotoModel {
        Screens.signIn(server, phone)
        val publish = RetrofitUtil.create(PublishApi::class.java)
        val part = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        val url = publish.uploadImage(part).execute().body()!!.data()!!.url
        val id = publish.publishFeed(url, 1, null, "", "r-share", "camera", null, null, null, null, emptyMap(), emptyMap()).execute().body()!!.data()!!.feedid!!
        // Reading the feed back through the detail call gives the PhotoModel with the fields as
        // the server fills them.
        return runBlocking { RetrofitUtil.create(FeedApi::class.java).getFeedDetail(id, "single", "") }.data()!!.feedInfo!!
    }

    /**
     * Fields are passed by position, with the source fixed as "album". Tests change type or
     * sourceUrl with copy.
     */
    private fun request(feed: PhotoModel) = ShareRequest(feed.id, feed.type?.toString(), feed.owner, feed.img, feed.video, feed.propId,
        "album", feed.isLocalFeed, feed.isLiveFeed, feed.liveFeedStatus, feed.propShareUrl)

    private fun show(request: ShareRequest, deleted: MutableList<ShareRequest> = mutableListOf()): Pair<AppCompatActivity, FeedShareFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = FeedShareFragment()
        // The delete callback receives the request; tests collect it in deleted to see whether and
        // when it fired.
        sheet.initShareWindow(activity, request) { deleted.add(it) }
        sheet.show(activity.supportFragmentManager, "share")
        // Waits until the channel list has a child, so a view holder exists at position 0 for the
        // clicks that follow.
        Screens.idleUntil { sheet.isResumed && sheet.viewBinding.rvShare.childCount > 0 }
        return activity to sheet
    }

    /**
     * First attached fragment of the given type, or null when none is shown.
     */
    private fun <T> shown(activity: AppCompatActivity, type: Class<T>): T? =
        activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull()

    @Test
    fun theOwnersWhoCanSeeOpensTheSheetForThisFeedAndTheStickerChannelOpensTheGifSheet() {
        val feed = publishedFeed("13900000951")
        val (activity, sheet) = show(request(feed))
        assertEquals("分享给朋友", sheet.viewBinding.tvShareTitle.text.toString())
        assertEquals(View.VISIBLE, sheet.viewBinding.btnVisible.visibility)
        sheet.viewBinding.btnVisible.performClick()
        Screens.idleUntil(30_000) { shown(activity, VisibleFragment::class.java)?.isResumed == true }
        assertTrue(shown(activity, VisibleFragment::class.java)!!.isResumed)
        // The activity-scoped VisibleViewModel was handed this feed's id for the who-can-see
        // screen.
        assertEquals(feed.id, ViewModelProvider(activity)[VisibleViewModel::class.java].feedId)
        // Opening the who-can-see screen removes the sheet itself.
        assertTrue(!sheet.isAdded)

        // Permission is granted before the channel at position 0 is tapped; that tap is then
        // expected to open the GIF sheet for the same feed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
        val (second, again) = show(request(feed))
        again.viewBinding.rvShare.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Screens.idleUntil { shown(second, ShareGifFragment::class.java) != null }
        val gif = shown(second, ShareGifFragment::class.java)!!
        assertEquals(listOf(feed.id, feed.img, feed.owner), listOf(gif.feedId, gif.img, gif.feed_owner))
    }

    @Test
    fun deleteAsksFirstAndOnlyTheAuthorGetsDeleteAndWhoCanSee() {
        val feed = publishedFeed("13900000952")
        val deleted = mutableListOf<ShareRequest>()
        val (activity, sheet) = show(request(feed), deleted)
        assertEquals(View.VISIBLE, sheet.viewBinding.btnDel.visibility)
        assertEquals(View.GONE, sheet.viewBinding.btnMore.visibility)
        sheet.viewBinding.btnDel.performClick()
        Screens.idleUntil { shown(activity, CommonPicDialog::class.java)?.isResumed == true }
        val confirm = shown(activity, CommonPicDialog::class.java)!!
        assertEquals("确认删除", confirm.viewBinding.tvTitle.text.toString())
        assertTrue("nothing is deleted before the confirmation", deleted.isEmpty())
        confirm.viewBinding.tvConfirm.performClick()
        // Only the confirm button fires the callback, with this feed's id.
        assertEquals(listOf(feed.id), deleted.map { it.feedId })

        Screens.signIn(server, "13900000953")
        // As another account and with type "3", the sheet hides delete and who-can-see, shows
        // "more" and hides the channel list.
        val (_, friends) = show(request(feed).copy(type = "3"))
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(friends.viewBinding.btnDel, friends.viewBinding.btnVisible, friends.viewBinding.btnMore).map { it.visibility })
        assertEquals("更多", friends.viewBinding.tvShareTitle.text.toString())
        assertEquals(View.GONE, friends.viewBinding.rvShare.visibility)
    }

    @Test
    fun aFriendsLiveFeedNotYetOpenIsNeitherSharedNorSaved() {
        // The live-feed fields are set before request copies them, so the sheet sees a live feed
        // with status 0.
        val feed = publishedFeed("13900000954").apply { isLiveFeed = 1; liveFeedStatus = 0 }
        Screens.signIn(server, "13900000955")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
        val (activity, sheet) = show(request(feed))
        sheet.viewBinding.rvShare.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping a channel closes the sheet with a toast and opens no GIF sheet.
        Screens.idleUntil { !sheet.isAdded }
        assertEquals("此贴贴暂不可分享", ShadowToast.getTextOfLatestToast())
        assertNull(shown(activity, ShareGifFragment::class.java))

        val (_, again) = show(request(feed))
        again.viewBinding.btnSave.performClick()
        assertEquals("此贴贴暂不可下载", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun savingAVideoNotYetDownloadedDoesNotSayItWasSaved() {
        val feed = publishedFeed("13900000956")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
        // Type "2" with a URL that was never downloaded. The test only checks that the success
        // toast is not the latest one.
        val (_, sheet) = show(request(feed).copy(type = "2", sourceUrl = "https://cdn.example/not-downloaded.mp4"))
        sheet.viewBinding.btnSave.performClick()
        Screens.idleUntil { !sheet.isAdded }
        assertNotEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun savingAPictureThatFailsToLoadClosesTheLoadingDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
        // MediaSaver used directly on a fresh activity. The picture URL is not on the server, so
        // loading it fails.
        val saver = MediaSaver(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), false)
        saver.saveImage("https://cdn.example/u/missing.jpg", false, null)
        // The loading dialog is already showing right after the call, before the looper runs. The
        // failed load then closes it within 15 s and shows the failure toast.
        assertTrue(saver.loadingDialog.isShowing)
        Screens.idleUntil(15_000) { !saver.loadingDialog.isShowing }
        assertFalse(saver.loadingDialog.isShowing)
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast())
    }
}
