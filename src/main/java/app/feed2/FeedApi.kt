package app.feed2

import app.chat.AudioHistoryModel
import app.feature.core.model.VisibleData
import com.pelrotia.tietie.album.LikeListResp
import com.pelrotia.tietie.album.PullResp
import com.pelrotia.tietie.album.single.like.LikeModel
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.single.EmojiListResp
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Form-encoded POST endpoints. Each method is a suspend call that resumes with an ApiResponse.
 */
interface FeedApi {

    /**
     * Innerversion goes as a request header, not a form field. map adds any extra form fields
     * next to from and lastFeedId.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/feed/pull")
    suspend fun pullFeeds(@Field("from") type: String, @Field("lastFeedId") feedId: String, @Header("Innerversion") version: String, @FieldMap map: Map<String, String>): ApiResponse<PullResp>

    @FormUrlEncoded
    @POST("/ext/tietie/feed/like")
    suspend fun loadAlbumDefault(@Field("feedid") feedId: String, @Field("type") like: String, @Field("pageSource") sceneId: String, @Field("emojiId") emojiId: String? = null, @Field("img") img: String? = null, @Field("predictInfo") predictInfo: String? = null): ApiResponse<Any>

    /** A feed's likers in their two groups; transmit is the cursor of the page ("" for the first). */
    @FormUrlEncoded
    @POST("/ext/tietie/feed/likeList")
    suspend fun likeList(@Field("feedid") feedId: String, @Field("pageSource") pageSource: String, @Field("transmit") transmit: String): ApiResponse<LikeModel>

    /** The real-moji likes on the user's feeds, newest first; transmit is the page's cursor ("" for the first). */
    @FormUrlEncoded
    @POST("/ext/tietie/feed/realMojiLikeList")
    suspend fun realMojiLikeList(@Field("transmit") transmit: String): ApiResponse<LikeListResp>

    /** Deletes a like: the liker's own, or one on the user's feed. */
    @FormUrlEncoded
    @POST("/ext/tietie/feed/likeDelete")
    suspend fun likeDelete(@Field("likeId") likeId: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/ext2/tietie/interaction/reply")
    suspend fun replyInteraction(@Field("feedId") feedId: String, @Field("remoteId") remoteId: String, @Field("sourceId") sourceId: String, @Field("source") source: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/ext2/tietie/feed/visibleUpdate")
    suspend fun updateVisibility(@FieldMap params: Map<String, String>): ApiResponse<Any>

    /** The friends who may be chosen to see a feed (of [feedType]), those who may see [feedId] chosen; [selectIds] chosen before it is published. */
    @FormUrlEncoded
    @POST("/ext2/tietie/feed/visibleUsers")
    suspend fun loadVisibleUsers(@Field("feedId") feedId: String, @Field("feedType") feedType: String, @Field("selectIds") selectIds: String?): ApiResponse<VisibleData>

    @FormUrlEncoded
    @POST("/ext2/tietie/feed/hasAudio")
    suspend fun checkFeedHasAudio(@Field("remoteId") remoteId: String): ApiResponse<AudioHistoryModel>

    @FormUrlEncoded
    @POST("/ext2/tietie/emoji/list")
    suspend fun getEmojiList(@Field("remoteId") remoteId: String): ApiResponse<EmojiListResp>
}
