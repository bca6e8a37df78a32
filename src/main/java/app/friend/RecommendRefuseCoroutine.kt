package app.friend

import app.di.RetrofitUtil

/** Closes the whole recommendation card: no more recommendations of this type from this source. */
class RecommendRefuseCoroutine(
    @Suppress("UNUSED_PARAMETER") viewModel: FriendViewModel,
    private val source: String,
    private val type: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        RetrofitUtil.create(FriendApi::class.java).refuseRecommendSource(source, type)
    }
}
