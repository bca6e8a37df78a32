/*
 * Declares two Retrofit POST calls that page through feeds, one by a list of feed ids and one by a
 * user's remoteId, each returning raw JSON for the caller to parse.
 */
package app.album.feed

import com.google.gson.JsonElement
import com.pelrotia.tietie.api.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Suspend functions. Both count and nextPageParams are passed as Strings, not numbers.
 */
interface FeedApi {
    /**
     * count may be left out, and Retrofit drops a null Field; nextPageParams has no default, so
     * every call passes it.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/feed/appointAlbumList")
    suspend fun getAppointFeed(@Field("feedIds") feedIds: String, @Field("count") count: String? = null, @Field("nextPageParams") nextParams: String): ApiResponse<JsonElement>

    @FormUrlEncoded
    @POST("/ext2/tietie/feed/hisList")
    suspend fun getPersonalFeed(@Field("remoteId") remoteId: String, @Field("count") count: String? = null, @Field("nextPageParams") nextParams: String): ApiResponse<JsonElement>
}
