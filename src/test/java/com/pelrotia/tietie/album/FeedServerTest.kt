/*
 * Calls the app's Retrofit services directly against a fresh local ApiServer in each test,
 * switching accounts with signIn to play owner, friend and outsider. Suspend calls run inside
 * runBlocking. refused turns a thrown ApiException into a value whose errorCode is compared. The
 * comment tests go through CommentViewModel instead; its results land on the main looper, so those
 * tests poll with idleUntil.
 */
package com.pelrotia.tietie.album

import app.album.FeedApi
import app.di.ApiException
import app.di.RetrofitUtil
import app.feed.CommentRepository
import app.feed.CommentSource
import app.feed.comment.CommentViewModel
import app.feed2.FeedApi as PullApi
import app.login.UserKt
import app.publish.PublishApi
import com.pelrotia.stub.server.ApiServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

/** Publish, albums, likes and comments through the app's Retrofit services, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedServerTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start()
        // Runs once the server is up and before any service is created in the test.
        RetrofitUtil.updateClient()
    }

    private fun signIn(phone: String) = com.pelrotia.tietie.Screens.signIn(server, phone)

    /**
     * An empty friends string publishes to all friends. A user id, as in the second test, limits
     * the feed to that friend.
     */
    private fun publishPhoto(friends: String = ""): String {
        val publish = RetrofitUtil.create(PublishApi::class.java)
        val part = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        val url = publish.uploadImage(part).execute().body()!!.data()!!.url
        val result = publish.publishFeed(url, 1, null, friends, "r1", "camera", null, null, null, null, emptyMap(), emptyMap()).execute().body()!!.data()!!
        assertEquals(url, result.publishInfo?.img)
        return result.feedid!!
    }

    /**
     * Returns the ApiException the block throws. If the block returns normally, fail throws
     * AssertionError; the throw after it only gives the function an ending the compiler accepts.
     */
    private suspend fun refused(block: suspend () -> Unit): ApiException {
        try { block() } catch (e: ApiException) { return e }
        fail("not refused"); throw AssertionError()
    }

    @Test
    fun publishedPhotoComesBackInFriendsPullAlbumAndDetailWithItsLikes() = runBlocking {
        val owner = signIn("13900000001")
        val feedId = publishPhoto()
        val friend = signIn("13900000002")
        val pulled = RetrofitUtil.create(PullApi::class.java).pullFeeds("widget", "", "android_790", emptyMap()).data()!!.list!!
        assertEquals(feedId, pulled.first().id)
        assertEquals(owner, pulled.first().owner)
        val album = RetrofitUtil.create(FeedApi::class.java).buildDefaultQuery(page = "0").data()!!
        assertEquals(feedId, album.asJsonObject["list"].asJsonArray[0].asJsonObject["source"].asJsonObject["id"].asString)

        // "like" adds the signed-in friend as the only liker, with likeStatus "1". "cancel" takes
        // the like back, so the total returns to 0.
        RetrofitUtil.create(PullApi::class.java).loadAlbumDefault(feedId, "like", "single")
        val detail = RetrofitUtil.create(FeedApi::class.java).getFeedDetail(feedId, "single", "").data()!!
        assertEquals("1", detail.likeStatus)
        assertEquals(friend, detail.likeMini!!.list!!.single().user!!.userId)
        RetrofitUtil.create(PullApi::class.java).loadAlbumDefault(feedId, "cancel", "single")
        assertEquals(0, RetrofitUtil.create(FeedApi::class.java).getFeedDetail(feedId, "single", "").data()!!.likeMini!!.total)
    }

    @Test
    fun feedForNamedFriendsIsHiddenFromOthersAndDeletedFeedIsGone() = runBlocking {
        val seer = signIn("13900000004")
        signIn("13900000003")
        val feedId = publishPhoto(friends = seer)
        signIn("13900000005")
        // A friend not named in the feed gets error 5001, the same code a deleted feed gives
        // below.
        assertEquals(5001, refused { RetrofitUtil.create(FeedApi::class.java).getFeedDetail(feedId, "single", "") }.errorCode)
        signIn("13900000004")
        assertEquals(feedId, RetrofitUtil.create(FeedApi::class.java).getFeedDetail(feedId, "single", "").data()!!.feedId)
        // The named friend may read the feed but not delete it: 403. Only the owner's delete goes
        // through.
        assertEquals(403, refused { RetrofitUtil.create(FeedApi::class.java).deleteFeed(feedId) }.errorCode)
        signIn("13900000003")
        RetrofitUtil.create(FeedApi::class.java).deleteFeed(feedId)
        assertEquals(5001, refused { RetrofitUtil.create(FeedApi::class.java).getFeedDetail(feedId, "single", "") }.errorCode)
    }

    @Test
    fun requestsWithoutSessionAreRefused() = runBlocking {
        // An empty session id makes the server refuse the album query with 401.
        UserKt.setSessionId("")
        assertEquals(401, refused { RetrofitUtil.create(FeedApi::class.java).buildDefaultQuery(page = "0") }.errorCode)
    }

    /** Runs the main looper until [done] holds (the view model's requests resume there). */
    private fun idleUntil(done: () -> Boolean) {
        // Deadline of 30 s. Each turn runs the queued main-looper tasks, then sleeps 10 ms so the
        // network threads can answer.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun commentSentFromTheCommentListReachesServerAndListShowsItUntilDeleted() {
        signIn("13900000011")
        val feedId = publishPhoto()
        val friend = signIn("13900000012")
        val vm = CommentViewModel().apply { repository = CommentRepository.create(CommentSource.SINGLE.source) }
        // Sent as the friend. Once the reply lands, the list holds exactly that one comment and
        // the count is 1.
        vm.sendComment(feedId, "好看", "", "")
        idleUntil { vm.comments.value != null }
        val comment = vm.comments.value!!.single()
        assertEquals("好看", comment.content)
        assertEquals(friend, comment.user!!.userId)
        assertEquals(1, vm.commentCount.value)
        vm.delete(comment.commentId!!, feedId)
        idleUntil { vm.deleted.value != null }
        assertEquals(comment.commentId, vm.deleted.value!!.first)
        // The list is cleared before reloading, and the wait is on commentCount reaching 0. This
        // shows the server dropped the deleted comment.
        vm.comments.value = null
        vm.loadComments(feedId)
        idleUntil { vm.commentCount.value == 0 }
    }

    @Test
    fun commentOnGoneFeedEndsTheRefreshWithTheServersError() {
        signIn("13900000013")
        val vm = CommentViewModel().apply { repository = CommentRepository.create(CommentSource.ALBUM.source) }
        // No feed "404" exists on the server, so its 5001 error comes back through refreshFinished
        // instead of a comment list.
        vm.sendComment("404", "hi", "", "")
        idleUntil { vm.refreshFinished.value != null }
        assertEquals(5001, vm.refreshFinished.value!!.errorCode)
    }
}
