/*
 * Retrofit declarations of the form-encoded POST calls that list, post and delete a feed's
 * comments, each suspending until it resumes with an ApiResponse.
 */
package app.feed

import com.pelrotia.tietie.album.Comment
import com.pelrotia.tietie.album.CommentList
import com.pelrotia.tietie.api.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The comment endpoints of a feed. page is zero-based; a list answer's remain is 1 while more pages follow.
 */
interface CommentApi {
    @FormUrlEncoded
    @POST("/ext/tietie/feed/commentList")
    suspend fun commentList(@Field("feedid") feedId: String, @Field("page") page: String, @Field("pageSource") pageSource: String): ApiResponse<CommentList>

    /**
     * replyUserId and replyCommentId are sent as fields on every call.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/feed/comment")
    suspend fun comment(@Field("feedid") feedId: String, @Field("content") content: String, @Field("replyUserId") replyUserId: String, @Field("replyCommentId") replyCommentId: String, @Field("pageSource") pageSource: String): ApiResponse<Comment>

    /**
     * The only call here sent without pageSource.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/feed/commentDelete")
    suspend fun deleteComment(@Field("commentId") commentId: String, @Field("feedid") feedId: String): ApiResponse<Any>
}
