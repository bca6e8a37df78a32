/*
 * Fetches album detail, sets its feedId to the requested one, and posts it to detailData; a null
 * result posts nothing.
 */
package album.single.feed.listener

/**
 * 加载专辑详情 数据
 */
class AlbumDetailCoroutine(private val viewModel: FeedViewModel, private val feedId: String, private val ownerId: String) : suspend () -> Unit {
override suspend fun invoke() {
  viewModel.primaryHelper.value.getDetail(feedId,ownerId)?.let {
    it.feedId = feedId
    viewModel.detailData.postValue(it)
  }
}
}
