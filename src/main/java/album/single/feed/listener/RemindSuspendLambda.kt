package album.single.feed.listener

import common.toast.ToastUtil

private suspend fun AlbumFeedViewModel.remind(feedId: String,ownerId:String){
  val response=secondaryHelper.value.sendUrge(feedId,ownerId)
  ToastUtil.show(response.errmsg, 0)
  // Posted only after sendUrge returns. An exception there skips both the toast and this update.
  likedState.postValue(true)
}
