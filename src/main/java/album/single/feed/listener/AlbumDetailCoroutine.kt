package album.single.feed.listener

/**
 * 加载专辑详情 数据
 */
private suspend fun AlbumFeedViewModel.loadAlbumDetail(feedId:String,ownerId: String){
  // A null detail leaves detailData unchanged. Otherwise the requested feedId is stamped on before
  // posting.
  primaryHelper.value.getDetail(feedId,ownerId)?.let {
    it.feedId = feedId
    detailData.postValue(it)
  }
}
