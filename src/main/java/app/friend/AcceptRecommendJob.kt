/*
 * Suspendable job that accepts a recommended friend, then reports the user's type to observers.
 */
package app.friend

import com.pelrotia.tietie.friend.UserTypeResult

class AcceptRecommendJob(
    private val viewModel: FriendViewModel,
    private val userId: String,
    private val source: String,
    private val extra: String?,
    private val userTypeSafe: String,
    private val userType: String
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The remark is always null here, and the type result is posted only after this call
        // returns.
        viewModel.repository.acceptRecommend(userId, source,  extra, null, userTypeSafe)
        viewModel.userTypeLiveData.postValue(UserTypeResult(userId, source, userType))
    }
}
