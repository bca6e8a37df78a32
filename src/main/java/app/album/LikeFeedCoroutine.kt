package app.album

import com.galravan.mdlog.MDLog
import app.feed.event.VoteEvent
import u.b.a.c_2

internal suspend fun LikeFeedCoroutine(viewModel: FeedViewModel, id: String, type: String) {
    viewModel.repo.likeFeed(id, type)
    MDLog.d("dfdf","likeFeed id:$id type:$type")
    // This runs only after likeFeed returns without throwing.
    c_2.b().g(VoteEvent())
}
