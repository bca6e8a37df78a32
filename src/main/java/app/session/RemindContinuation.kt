package app.session

import app.chat.sessionitem.SessionItem
import common.toast.ToastUtil

class RemindContinuation(
  private val viewModel: SessionListViewModel,
  private val item: SessionItem,
  private val message: String,
) {
  suspend operator fun invoke() {
      val response = viewModel.cache.value.sendUrge(item.session.userId, message)
      // The server's errmsg is shown whatever the outcome.
      ToastUtil.show(response.errmsg, 0)
      // postValue allows posting from a background coroutine.
      viewModel.removeResultData.postValue(Pair(item, true))
  }
}
