/*
 * Covers the emoji reply screen, using a stub server where one user publishes a photo feed and a
 * second user answers it. open() starts EmojiActivity for that feed and returns its EmojiFragment.
 * shootWithSecondEmoji then picks the second of three emojis, waits for the embedded
 * SingleCameraFragment, switches it to capture mode 1 and presses done. A successful run closes
 * the screen and stores a like that the owner sees in the feed detail. Failed runs keep the screen
 * open and store nothing. After each test, the pending downloads must drain before the session and
 * click timestamps are cleared.
 */
package com.pelrotia.tietie.single

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.album.FeedApi
import app.di.RetrofitUtil
import download.DownloadManager2
import app.login.UserKt
import app.publish.PublishApi
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.camera.SingleCameraFragment
import core.tietie.app.realmoji.like.EmojiLikeViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The emoji screen answers a friend's feed with a RealMoji: an emoji is picked, a shot taken and sent as a like the feed's owner sees. */
@RunWith(RobolectricTestRunner::class)
class EmojiActivityTest {
    @After
    fun end() {
        // the camera's prop strips download the server's props; they are let finish here, as a
        // download whose callback waits for this test's main looper would hold the download manager
        Screens.idleUntil(30_000) { DownloadManager2.pending.isEmpty() }
        UserKt.setSessionId("")
        app.util2.lastClickTime = 0L
        com.pelrotia.tietie.util.lastClickTime = 0L
    }

    /**
     * Uploads a three-byte JPEG as the signed-in user, then publishes a feed with the returned url
     * and returns its feed id. Each !! fails the test if the server answers without data.
     */
    private fun publishPhoto(): String {
        val publish = RetrofitUtil.create(PublishApi::class.java)
        val part = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        val url = publish.uploadImage(part).execute().body()!!.data()!!.url
        return publish.publishFeed(url, 1, null, "", "r1", "camera", null, null, null, null, emptyMap(), emptyMap()).execute().body()!!.data()!!.feedid!!
    }

    private fun open(remoteId: String, feedId: String): Pair<EmojiActivity, EmojiFragment> {
        // remoteId is the owner's id from signIn, and replyFeedId is the feed being answered.
        val intent = Intent(RuntimeEnvironment.getApplication(), EmojiActivity::class.java)
            .putExtra("remoteId", remoteId).putExtra("replyFeedId", feedId)
        val activity = Robolectric.buildActivity(EmojiActivity::class.java, intent).setup().get()
        fun shown() = activity.supportFragmentManager.fragments.filterIsInstance<EmojiFragment>().firstOrNull()
        Screens.idleUntil { shown() != null }
        return activity to shown()!!
    }

    /** Picks the second emoji, takes a shot with the camera it opens, and confirms it. */
    private fun shootWithSecondEmoji(emoji: EmojiFragment) {
        // Three emojis must be listed; index 1 is the second one, which the success test later
        // finds stored as emojiId 2.
        Screens.idleUntil { emoji.viewBinding.rvEmojis.childCount == 3 }
        app.util2.lastClickTime = 0L
        emoji.viewBinding.rvEmojis.getChildAt(1).findViewById<View>(com.pelrotia.tietie.R.id.ivEmoji).performClick()
        // ivExitCamera becoming visible marks the camera as open inside the fragment.
        Screens.idleUntil { emoji.viewBinding.ivExitCamera.visibility == View.VISIBLE }
        val camera = emoji.childFragmentManager.fragments.filterIsInstance<SingleCameraFragment>().single()
        Screens.idleUntil { camera.fragmentViewModel.canCapture }
        // The prop position is set to 1, and the next wait confirms captureMode followed it to 1
        // before done is pressed.
        camera.propViewModel.propPositionLive.value = 1
        Screens.idleUntil { camera.captureMode == 1 }
        app.util2.lastClickTime = 0L
        camera.viewBinding.doneText.performClick()
    }

    /**
     * A friend's RealMoji like on a new photo that fails: [around] runs the shot (given the server and the feed), the
     * like reports no success, the emoji screen stays open and no like is stored.
     */
    private fun likeFailsAndLeavesTheEmojiScreenOpen(ownerPhone: String, likerPhone: String, around: (ApiServer, String, () -> Unit) -> Unit) {
        val server = ApiServer.start()
        RetrofitUtil.updateClient()
        val owner = Screens.signIn(server, ownerPhone)
        val feedId = publishPhoto()
        Screens.signIn(server, likerPhone)
        // Camera permission is granted before the screen opens, since picking an emoji opens the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (activity, emoji) = open(owner, feedId)
        // The view model is obtained with the fragment as owner; its likeResult carries the
        // outcome that the failure checks read.
        val likes = ViewModelProvider(emoji).get(EmojiLikeViewModel::class.java).likeResult
        // around runs first with the server and feed id. The lambda it gets takes the shot and
        // waits, with a limit of 10000, for a like result.
        around(server, feedId) {
            shootWithSecondEmoji(emoji)
            Screens.idleUntil(10000) { likes.value != null }
        }
        // A failed like must report success false, keep the activity open and leave no like for
        // this feed in the store.
        assertEquals(false, likes.value!!.success)
        assertEquals(false, activity.isFinishing)
        assertTrue(server.store.list("likes").none { it["feedId"] == feedId })
    }

    @Test
    fun likeOnAFeedThatIsGoneLeavesTheEmojiScreenOpen() =
        likeFailsAndLeavesTheEmojiScreenOpen("13900000511", "13900000512") { server, feedId, shoot ->
            server.store.list("feeds").removeIf { it["id"] == feedId }
            shoot()
        }

    @Test
    fun likeWhoseShotFailsToUploadIsNotSentAndLeavesTheEmojiScreenOpen() =
        likeFailsAndLeavesTheEmojiScreenOpen("13900000521", "13900000522") { server, _, shoot ->
            Screens.withRoute(server, "/ext/tietie/upload/feedimg", { ApiServer.Handler { throw IllegalStateException("busy") } }, shoot)
        }

    @Test
    fun aRecreatedEmojiScreenStillListsTheFriendsEmojis() {
        val server = ApiServer.start()
        RetrofitUtil.updateClient()
        val owner = Screens.signIn(server, "13900000541")
        val feedId = publishPhoto()
        Screens.signIn(server, "13900000542")
        val intent = Intent(RuntimeEnvironment.getApplication(), EmojiActivity::class.java)
            .putExtra("remoteId", owner).putExtra("replyFeedId", feedId)
        val controller = Robolectric.buildActivity(EmojiActivity::class.java, intent).setup()
        fun shown() = controller.get().supportFragmentManager.fragments.filterIsInstance<EmojiFragment>().firstOrNull()
        Screens.idleUntil { shown()?.view != null }
        controller.recreate()
        // The wait needs both a view and three emojis, since the rebuilt fragment must load its
        // list again after recreate.
        Screens.idleUntil { shown()?.let { it.view != null && it.viewBinding.rvEmojis.childCount == 3 } == true }
        assertEquals(3, shown()!!.viewBinding.rvEmojis.childCount)
    }

    @Test
    fun pickedEmojiShotIsSentAsALikeThatTheFeedsOwnerSees() {
        val server = ApiServer.start()
        RetrofitUtil.updateClient()
        val owner = Screens.signIn(server, "13900000501")
        val feedId = publishPhoto()
        val me = Screens.signIn(server, "13900000502")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (activity, emoji) = open(owner, feedId)
        Screens.idleUntil { emoji.viewBinding.rvEmojis.childCount == 3 }
        assertEquals("选一个表情回应好友的照片", emoji.viewBinding.tvDesc.text.toString())

        app.util2.lastClickTime = 0L
        emoji.viewBinding.rvEmojis.getChildAt(1).findViewById<View>(com.pelrotia.tietie.R.id.ivEmoji).performClick()
        Screens.idleUntil { emoji.viewBinding.ivExitCamera.visibility == View.VISIBLE }
        // After the pick, the emoji list is INVISIBLE rather than GONE, and the prompt changes to
        // the shooting text.
        assertEquals(View.INVISIBLE, emoji.viewBinding.rvEmojis.visibility)
        assertEquals("学着表情拍一张", emoji.viewBinding.tvDesc.text.toString())
        val camera = emoji.childFragmentManager.fragments.filterIsInstance<SingleCameraFragment>().single()
        Screens.idleUntil { camera.fragmentViewModel.canCapture }
        camera.propViewModel.propPositionLive.value = 1
        Screens.idleUntil { camera.captureMode == 1 }

        app.util2.lastClickTime = 0L
        camera.viewBinding.doneText.performClick()
        // The activity finishing marks the like as sent; the wait has a limit of 10000.
        Screens.idleUntil(10000) { activity.isFinishing }
        // Exactly one like must exist for the feed; it must carry the liker's id and emojiId "2"
        // for the second emoji.
        val like = server.store.list("likes").single { it["feedId"] == feedId }
        assertEquals(me, like["userId"])
        assertEquals("2", like["emojiId"])

        // Signing back in as the owner checks what the owner sees, not just the store.
        Screens.signIn(server, "13900000501")
        val seen = runBlocking { RetrofitUtil.create(FeedApi::class.java).getFeedDetail(feedId, "single", "").data()!! }
        val realMoji = seen.likeMini!!.list!!.single()
        assertEquals(me, realMoji.user!!.userId)
        // The RealMoji name in the feed detail must match a file the server stored, so the shot
        // itself was uploaded.
        assertTrue(server.store.list("files").any { it["name"] == realMoji.realMoji })
    }
}
