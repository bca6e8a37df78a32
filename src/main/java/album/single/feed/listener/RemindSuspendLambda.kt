/*
 * Sends an urge for the feed and owner, toasts the response's errmsg, then posts true to
 * likedState.
 */
package album.single.feed.listener

import common.toast.ToastUtil

class RemindSuspendLambda(private val viewModel: FeedViewModel, private val feedId: String, private val ownerId: String) : suspend () -> Unit {
override suspend fun invoke() {
  val response=viewModel.secondaryHelper.value.sendUrge(feedId,ownerId)
  ToastUtil.show(response.errmsg, 0)
  viewModel.likedState.postValue(true)
}
}
