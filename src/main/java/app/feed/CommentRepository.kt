/*
 * Wraps CommentApi, adding the fixed pageSource string to the list and send calls and unwrapping
 * their ApiResponse with data().
 */
package app.feed

import app.di.RetrofitUtil
import com.pelrotia.tietie.album.Comment
import com.pelrotia.tietie.album.CommentList

/**
 * Loads, sends and deletes the comments of a feed for the screen named by [source].
 */
class CommentRepository private constructor(private val source: String) {

    /**
     * A getter, so RetrofitUtil.create runs on every call rather than once per repository.
     */
    private val api get() = RetrofitUtil.create(CommentApi::class.java)

    suspend fun loadComments(feedId: String, page: Int): CommentList? = api.commentList(feedId, page.toString(), source).data()

    suspend fun sendComment(feedId: String, content: String, replyUserId: String, replyCommentId: String): Comment? =
        api.comment(feedId, content, replyUserId, replyCommentId, source).data()

    /**
     * The delete answer is dropped without calling data() on it.
     */
    suspend fun deleteComment(commentId: String, feedId: String) {
        api.deleteComment(commentId, feedId)
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach create directly, since the constructor is private.
         */
        @JvmStatic
        fun create(source: String) = CommentRepository(source)
    }
}
