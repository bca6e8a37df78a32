package app.session.repository

import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.friend.SessionListModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The server's side of the session list: the friends and groups the user can chat with.
 */
interface SessionApi {
    @FormUrlEncoded
    @POST("/ext2/tietie/session/list")
    suspend fun getSessionList(@Field("pageSize") pageSize: Int, @Field("from") from: String): ApiResponse<SessionListModel>
}
