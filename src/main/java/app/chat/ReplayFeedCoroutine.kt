/*
 * Replies to a received feed action: it sends the reply through the repository, marks the message
 * with feed_reply = "1" and saves its extras on the IO dispatcher. Nothing happens when feedAction
 * is null, and a null feedId, actionId or source is sent as an empty string.
 */
package app.chat

import app.chat.item.FeedActionReceiveItem
import app.im.db.UpdateMessageExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReplayFeedCoroutine(
    private val holder: FeedActionReceiveItem,
    private val viewModel: ChatViewModel
) : suspend () -> Unit {
    override suspend fun invoke() = run()

    suspend fun run() {
        holder.feedMessage.feedAction?.apply {
            viewModel.repository.replyFeedAction(
                feedId ?: "",
                viewModel.userId,
                actionId ?: "",
                source ?: ""
            )
            // Runs only after replyFeedAction returns without throwing, so a failed reply leaves
            // the message unmarked.
            holder.feedMessage.extras["feed_reply"] = "1"
            val feedMessage = holder.feedMessage
            withContext(Dispatchers.IO) {
                UpdateMessageExtra(feedMessage)
            }
        }
    }
}
