package app.feed.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.CommentRepository
import app.net.ApiError
import com.pelrotia.tietie.album.Comment
import app.di.ApiException
import kotlinx.coroutines.launch

/**
 * The comment list of one feed: the first page ([comments]), further pages ([moreComments]),
 * the count, deletions (comment id to toast text) and the end of each refresh (its error or null).
 */
class CommentViewModel : ViewModel() {
    var repository: CommentRepository? = null
    var commentSource: CommentSourceInfo? = null

    /** The next page to load; 0 when no page follows. */
    var page = 0

    val comments = MutableLiveData<List<Comment>?>()
    val moreComments = MutableLiveData<List<Comment>?>()
    val commentCount = MutableLiveData<Int?>()
    val deleted = MutableLiveData<Pair<String, String>>()
    val refreshFinished = MutableLiveData<ApiError?>()

    fun loadComments(feedId: String) = request {
        val list = repository?.loadComments(feedId, 0)
        page = if (list?.remain == 1) 1 else 0
        commentCount.value = list?.total ?: 0
        comments.value = list?.list
    }

    fun loadMore(feedId: String) = request {
        val list = repository?.loadComments(feedId, page)
        page = if (list?.remain == 1) page + 1 else 0
        moreComments.value = list?.list
    }

    /** A sent comment reloads the list from its first page, where the server puts it. */
    fun sendComment(feedId: String, content: String, replyUserId: String, replyCommentId: String) = request {
        repository?.sendComment(feedId, content, replyUserId, replyCommentId)
        loadComments(feedId)
    }

    fun delete(commentId: String, feedId: String) = request {
        repository?.deleteComment(commentId, feedId)
        deleted.value = commentId to "删除成功"
    }

    private fun request(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
                refreshFinished.value = null
            } catch (e: ApiException) {
                refreshFinished.value = ApiError(e.errorMessage ?: "", e.errorCode)
            } catch (e: java.io.IOException) {
                refreshFinished.value = ApiError(e.message ?: "", -1)
            }
        }
    }
}
