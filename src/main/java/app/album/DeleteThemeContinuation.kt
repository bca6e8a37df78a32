package app.album

import app.feed.item.FeedSource
import app.feed.item.PhotoFeedSource
import app.mls.bridge.BridgeEvent
import app.util.emptyFactory
import common.toast.ToastUtil
import com.pelrotia.tietie.album.PhotoModel
import u.b.a.c_2

suspend fun deleteTheme(feedItem: FeedSource<*>, viewModel: AlbumViewModel) {
    if (feedItem is PhotoFeedSource) {
        val photoModel = feedItem.source as PhotoModel?
        val feedId = photoModel?.id.emptyFactory()
        // The cache entry is removed before the server call, so a failing delete leaves it removed
        // with no toast or event.
        ThemeCacheStore.removeThemeByFileId(feedId)
        viewModel.repo.deleteFeed(feedId)

        ToastUtil.show("删除成功", 0)
        val msg: Map<String, Any> = mapOf("id" to feedId)
        c_2.b().g(BridgeEvent("DELETE_FEED", mapOf("dst_l_evn" to 8, "event_msg" to msg), null))
    }
}
