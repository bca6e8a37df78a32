/*
 * Sends the refusal through the view model's repository, then posts a UserTypeResult carrying the
 * caller's theme to userTypeRefuseLiveData.
 */
package app.friend

import com.pelrotia.tietie.friend.UserTypeResult

/** Refuses one recommended user; the session list then drops that recommendation. */
class RefuseRecommendCoroutine(
    private val viewModel: FriendViewModel,
    private val userId: String,
    private val type: String,
    private val source: String,
    private val transmit: String,
    private val theme: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.repository.refuseRecommend(userId, type, source, transmit)
        // Reached only after the request returns; if the request throws, nothing is posted.
        viewModel.userTypeRefuseLiveData.postValue(UserTypeResult(userId, type, theme))
    }
}
