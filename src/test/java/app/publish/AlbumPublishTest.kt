/*
 * Publishes photos with PublishManager against a local ApiServer and reads the album back through
 * AllFeedRepository. The first test follows one photo from upload to the top of the album, then to
 * the like notice its owner sees after another user likes it. The second mixes in two locally
 * cached themes, one finished and one still publishing, and checks which ones the album keeps and
 * in what order. @Before restarts the server, rebuilds the client and clears
 * ThemeCacheStore.cachedThemes, which the second test fills.
 */
package app.publish

import app.album.ThemeCacheStore
import app.album.feed2.AllFeedRepository
import app.di.RetrofitUtil
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.theme.CommonFeedTheme
import com.pelrotia.tietie.upload.PublishBean
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Publishing runs the app's publish chain against the API server stand-in; the album list shows what was published. */
@RunWith(RobolectricTestRunner::class)
class AlbumPublishTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start()
        RetrofitUtil.updateClient()
        ThemeCacheStore.cachedThemes.clear()
    }

    /**
     * Signs the phone in on this server; the first test keeps the returned value as the expected
     * owner id.
     */
    private fun signIn(phone: String) = com.pelrotia.tietie.Screens.signIn(server, phone)

    /**
     * A three-byte file at a fixed cache path, rewritten on each call.
     */
    private fun photoFile(): String = File(RuntimeEnvironment.getApplication().cacheDir, "p.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }.path

    @Test
    fun publishedPhotoIsUploadedAndComesBackFirstInTheAlbum() = runBlocking {
        val owner = signIn("13900000101")
        val bean = PublishBean(fileType = 1, filePath = photoFile(), releaseId = "r-101")
        // runPublish takes the manager instance first. Once it returns, the bean carries the
        // uploaded url and the publish info.
        PublishManager.runPublish(PublishManager.Companion().instance, bean, "k1")
        assertTrue(bean.url.contains("/ext/tietie/upload/file"))
        // the feed names the kept upload, which comes back at the address the upload answered
        assertEquals(bean.url, (bean.publishInfo?.source)?.img)

        // The photo just published is expected at the head of this list.
        val album = AllFeedRepository().fetchPhotoData(emptyMap()).list!!
        val first = album.first() as CommonFeedTheme
        assertEquals(bean.url, first.source!!.img)
        assertEquals(owner, first.source!!.owner)

        // The like comes from a second phone. Signing the owner back in makes the next fetch
        // return the owner's notices.
        signIn("13900000104")
        AllFeedRepository().likeFeed(first.source!!.id!!, "like")
        signIn("13900000101")
        val tip = AllFeedRepository().fetchPhotoData(emptyMap()).notifyList!!.single()
        assertEquals(first.source!!.id, tip.feedId)
        // One like yields a single notice naming the liked feed, with bubbleSize 1.
        assertEquals(1, tip.bubbleSize)
    }

    @Test
    fun localPhotoThatFailedReviewIsDroppedWhileOneStillPublishingStaysFirst() = runBlocking {
        signIn("13900000102")
        // Two sign-ins in a row; the photo below is published by the second account, 13900000103.
        signIn("13900000103")
        val published = PublishBean(fileType = 1, filePath = photoFile(), releaseId = "r-103")
        PublishManager.runPublish(PublishManager.Companion().instance, published, "k3")
        fun local(id: String, finished: Boolean) = CommonFeedTheme().apply {
            // Each local theme gets a PhotoModel whose id, fileId and image path all come from the
            // same id, created now in seconds.
            source = PhotoModel(fileId = id, img = "/local/$id.jpg", type = 1, publishFinished = finished).apply { this.id = id; createAt = System.currentTimeMillis() / 1000 }
        }
        ThemeCacheStore.cachedThemes.addAll(listOf(local("r-rejected", true), local("r-sending", false)))

        val album = AllFeedRepository().fetchPhotoData(emptyMap()).list!!.filterIsInstance<CommonFeedTheme>().map { it.source!! }
        // The still-publishing local photo stays ahead of the server's photo, and the finished
        // local one is absent from the list.
        assertEquals(listOf("/local/r-sending.jpg", published.url), album.take(2).map { it.img })
        // Created within the current second, the first item gets this timeDesc.
        assertEquals("刚刚", album.first().timeDesc)
        // The fetch prunes the cache too: only the unfinished theme is left in cachedThemes.
        assertEquals(listOf("r-sending"), ThemeCacheStore.cachedThemes.map { it.source!!.id })
    }
}
