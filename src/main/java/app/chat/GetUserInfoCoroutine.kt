/*
 * Looks up the chat partner in UserCache by the view model's userId and posts the result to
 * userInfoLiveData, posting nothing when the lookup returns null.
 */
package app.chat

import app.user.cache.UserCache

class GetUserInfoCoroutine(private val viewModel: ChatViewModel) : suspend () -> Unit {
    override suspend fun invoke() = run()


    suspend fun run() {
        val friendUserInfo = UserCache.INSTANCE.getByName(viewModel.userId)
        if (friendUserInfo != null) {
            viewModel.userInfoLiveData.postValue(friendUserInfo)
        }
    }
}
