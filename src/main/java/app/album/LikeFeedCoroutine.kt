/*
 * Sends a like for the feed id and type through the repo, then posts a VoteEvent on the default
 * EventBus.
 */
package app.album

import com.galravan.mdlog.MDLog
import app.feed.event.VoteEvent
import org.greenrobot.eventbus.EventBus

internal class LikeFeedCoroutine(private val viewModel: AlbumViewModel, private val id: String, private val type: String) : suspend () -> Unit {
override suspend fun invoke() {
    viewModel.repo.likeFeed(id, type)
    MDLog.d("dfdf","likeFeed id:$id type:$type")
    // Reached only if likeFeed returned without throwing.
    EventBus.getDefault().post(VoteEvent())
}
}
