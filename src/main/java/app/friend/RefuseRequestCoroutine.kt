/*
 * Sends the refusal through the view model's repository, then posts a UserTypeResult to
 * userTypeRefuseLiveData for observers to act on.
 */
package app.friend

import com.pelrotia.tietie.friend.UserTypeResult

/** Refuses a friend request; the session list then drops that request. */
class RefuseRequestCoroutine(
    private val viewModel: FriendViewModel,
    private val userId: String,
    private val type: String,
    private val source: String,
    private val transmit: String,
    @Suppress("UNUSED_PARAMETER") fromPage: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.repository.refuseRequest(userId, type, source, transmit)
        // The theme is always "invite" here, whatever page the caller came from.
        viewModel.userTypeRefuseLiveData.postValue(UserTypeResult(userId, type, "invite"))
    }
}
