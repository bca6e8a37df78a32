/*
 * Sends a recall request for the session's chat partner with the given message. It then toasts the
 * response's errmsg without checking for success, and posts the item paired with true to
 * removeResultData.
 */
package app.session

import app.album.FeedApi
import app.chat.sessionitem.SessionItem
import app.di.RetrofitUtil
import common.toast.ToastUtil

class RemindContinuation(
  private val viewModel: SessionListViewModel,
  private val item: SessionItem,
  private val message: String,
) : suspend () -> Unit {
  override suspend operator fun invoke() {
      val response = RetrofitUtil.create(FeedApi::class.java).recallFriends(item.session.chatWith, message)
      ToastUtil.show(response.errmsg, 0)
      viewModel.removeResultData.postValue(Pair(item, true))
  }
}
