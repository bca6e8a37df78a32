package app.album

import com.google.gson.JsonElement
import com.pelrotia.tietie.album.AuditData
import com.pelrotia.tietie.album.DetailResp
import com.pelrotia.tietie.album.PhotoData
import com.pelrotia.tietie.album.common.ShareGifData
import com.pelrotia.tietie.album.memory.SimpleMemoryResp
import com.pelrotia.tietie.api.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Suspend functions. Form-encoded calls send each Field as one form parameter; a null Field is
 * left out.
 */
interface FeedApi {
    @FormUrlEncoded
    @POST("/ext/tietie/feed/delete")
    suspend fun deleteFeed(@Field("feedid") feedId: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/ext/tietie/feed/detail")
    suspend fun getFeedDetail(@Field("feedid") feedId: String, @Field("pageSource") pageSource: String, @Field("commentId") commentId: String): ApiResponse<DetailResp>

    /**
     * Takes no fields, so this is not marked form-encoded.
     */
    @POST("/ext/tietie/memory/index")
    suspend fun memoryIndex(): ApiResponse<SimpleMemoryResp>

    /**
     * All friend ids travel in one string field.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/feed/recallFriend")
    suspend fun recallFriends(@Field("friendIds") friendIds: String, @Field("pageSource") pageSource: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/ext/tietie/feed/report")
    suspend fun reportFeed(@Field("feedid") feedId: String, @Field("pageSource") pageSource: String): ApiResponse<Any>

    /**
     * Key spelling differs by endpoint: feedid under /ext/tietie/feed, feedId elsewhere. Keep each
     * key exactly as written.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/school/activity/feedReport")
    suspend fun reportActivityFeed(@Field("feedId") feedId: String): ApiResponse<Any>

    /**
     * Paging values are sent as strings, so callers format the numbers themselves.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/feed/search")
    suspend fun requestDefaultB(@Field("friends") friends: String, @Field("page") page: String, @Field("count") count: String? = null, @Field("nextPageParams") nextPageParams: String? = null): ApiResponse<PhotoData>

    @FormUrlEncoded
    @POST("/ext/tietie/feed/shareGif")
    suspend fun getShareGif(@Field("type") type: String, @Field("feedId") feedId: String): ApiResponse<ShareGifData>

    @FormUrlEncoded
    @POST("/ext2/tietie/school/activity/share")
    suspend fun shareActivityFeed(@Field("channel") from: String, @Field("type") typeTag: String, @Field("feedId") source: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("/ext/tietie/audit/batchFeedStatus")
    suspend fun getAuditStatus(@Field("videoFeeds") videoFeeds: String, @Field("imgFeeds") imgFeeds: String): ApiResponse<AuditData>

    /**
     * theme is the only int field in this interface.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/feed/notifyShow")
    suspend fun notifyFeedShown(@Field("feedId") feedId: String, @Field("theme") theme: Int, @Field("pageSource") pageSource: String): ApiResponse<Any>

    /**
     * Returns a raw JsonElement rather than a typed model, so the caller does the parsing.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/feed/albumV2")
    suspend fun buildDefaultQuery(@Field("page") page: String, @Field("count") count: String? = null, @Field("nextPageParams") nextPageParams: String? = null, @Field("searchFeed") searchFeed: String? = null, @Field("notifyNeed") notifyNeed: String? = null): ApiResponse<JsonElement>

    /**
     * Result type is Unit, not an ApiResponse, so the caller gets no response body.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/pet/activity/playOthers")
    suspend fun playPetWithOthers(@Field("feedId") feedId: String, @Field("feedOwner") feedOwner: String, @Field("petId") petId: String)

    @FormUrlEncoded
    @POST("/ext2/tietie/school/activity/feedWithdraw")
    suspend fun withdrawFeed(@Field("feedId") feedId: String): ApiResponse<Any>
}
