/*
 * Suspendable job that accepts a friend request and posts the result. When it was opened from the
 * accept dialog and the result carries a notify value, it also signals profile and feed refreshes.
 */
package app.friend

import app.feed.event.FeedEvent
import app.feed.event.ProfileEvent
import org.greenrobot.eventbus.EventBus

class AcceptRequestJob(
    private val viewModel: FriendViewModel,
    private val userId: String,
    private val nickname: String,
    private val source: String,
    private val userType: String,
    private val fromPage:String?
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // A null result from the repository skips everything below.
        viewModel.repository.acceptRequest(userId, nickname, source, userType)?.also {
            viewModel.acceptFriendLiveData.postValue(it);
            if (it.notify != null && fromPage == "from_accept_dialog")
            {
                EventBus.getDefault().post(ProfileEvent());
                EventBus.getDefault().post(FeedEvent());
            }
        }
    }
}
