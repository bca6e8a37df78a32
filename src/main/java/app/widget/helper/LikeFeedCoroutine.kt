/*
 * Handles a like on a feed: it first queues a local like-state update on the presenter's executor,
 * then sends the like request through scope.requestApi.
 */
package app.widget.helper

import app.di.RetrofitUtil
import app.feed2.FeedApi
import app.feed2.FeedPresenter
import app.util2.requestApi
import com.galravan.mdlog.MDLog
import kotlinx.coroutines.CoroutineScope

class LikeFeedCoroutine(
    private val scope: CoroutineScope,
    private val feedId: String
) {
    suspend fun run() {
        val presenter = FeedPresenter.INSTANCE
        // Update the local like state off the main thread before calling the API
        presenter.executor.submit {
            with(FeedPresenter) { presenter.updateLikeStatus(feedId, 1) }
        }
        scope.requestApi(true) {
            LikeRequest(feedId).run()
        }
    }

    /**
     * Sends the like with scene "widget"; errors are logged and not rethrown, so the local state
     * set earlier is not reverted.
     */
    private class LikeRequest(private val feedId: String) {
        suspend fun run() {
            try {
                RetrofitUtil.create(FeedApi::class.java)
                    .loadAlbumDefault(
                        feedId = feedId,
                        sceneId = "widget",
                        like = "like"
                    )
                    .data()
            } catch (e: Throwable) {
                MDLog.printErrStackTrace("WidgetClickReceiver", e)
            }
        }
    }
}
