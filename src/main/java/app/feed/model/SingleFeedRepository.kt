/*
 * Supplies a single feed's detail to the AlbumRepository base as a PhotoDataV2. fetchPhotoData
 * requests the detail from FeedApi and hands the response to parseDetail. parseDetail turns the
 * raw feedDetail into a PhotoDataV2. Any failure, including unhandled API error codes, ends in an
 * empty PhotoDataV2 rather than an exception. fetchPhotoDetail has no request of its own and
 * always returns an empty result.
 */
package app.feed.model

import app.album.AlbumRepository
import app.album.FeedApi
import app.album.FeedDetailSource
import app.di.ApiException
import app.di.RetrofitUtil
import app.feed.event.DownloadEvent
import app.feed.item.FeedSource
import com.google.gson.Gson
import com.pelrotia.tietie.album.DetailResp
import com.pelrotia.tietie.album.PhotoDataV2
import common.toast.ToastUtil
import org.greenrobot.eventbus.EventBus

class SingleFeedRepository(
    private val feedId: String,
    private val commentId: String
) : AlbumRepository() {

    override suspend fun loadSource(): FeedDetailSource = FeedDetailSource.SINGLE

    override suspend fun fetchPhotoData(params: Map<String, String>): PhotoDataV2 {
        return try {
            val resp = RetrofitUtil.create(FeedApi::class.java)
                .getFeedDetail(feedId, FeedDetailSource.SINGLE.source, commentId)
            parseDetail(resp.data())
        } catch (e: ApiException) {
            when (e.errorCode) {
                // Code 5001 shows the message and posts a DownloadEvent, then falls through to the
                // empty result below.
                5001 -> {
                    ToastUtil.show(e.errorMessage, 0)
                    EventBus.getDefault().post(DownloadEvent())
                }
                // 5011 still carries a detail payload in the exception
                5011 -> {
                    ToastUtil.show(e.errorMessage, 0)
                    // This return leaves fetchPhotoData directly, so code 5011 yields the parsed
                    // payload instead of the empty result.
                    return parseDetail(e.extra as? DetailResp)
                }
            }
            // Reached for code 5001 and for every other error code.
            PhotoDataV2()
        }
    }

    override suspend fun fetchPhotoDetail(params: Map<String, String>): PhotoDataV2 {
        return PhotoDataV2()
    }

    private fun parseDetail(detail: DetailResp?): PhotoDataV2 {
        val json = detail?.feedDetail ?: return PhotoDataV2()
        val result = try {
            // Re-serializing through a map puts feedDetail under the "list" key, so Gson can map
            // it onto PhotoDataV2's list field.
            val wrapper = mapOf("list" to json, "remain" to 0)
            val jsonString = Gson().toJson(wrapper)
            FeedSource.gson.fromJson(jsonString, PhotoDataV2::class.java)
        } catch (e: Exception) {
            null
        }
        if (result != null) {
            result.list?.let { uploadFeedMedia(it) }
            // remain is forced to 0 whatever the parsed JSON held.
            result.remain = 0
            return result
        }
        return PhotoDataV2()
    }
}
