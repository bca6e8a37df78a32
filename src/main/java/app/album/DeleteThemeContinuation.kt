/*
 * Runs as a suspend callback that deletes a photo feed item: it drops the cached theme, deletes
 * the feed through the view model's repository, shows a toast and posts a DELETE_FEED bridge event
 * with the id; other item types are ignored.
 */
package app.album

import app.feed.item.FeedSource
import app.feed.item.PhotoFeedSource
import app.mls.bridge.BridgeEvent
import app.util2.stringOrDefault
import common.toast.ToastUtil
import com.pelrotia.tietie.album.PhotoModel
import org.greenrobot.eventbus.EventBus

class DeleteThemeContinuation(private val feedItem: FeedSource<*>, private val viewModel: AlbumViewModel) : suspend () -> Unit {
override suspend fun invoke() {
    if (feedItem is PhotoFeedSource) {
        val photoModel = feedItem.source as PhotoModel?
        val feedId = photoModel?.id.stringOrDefault()
        // The cache entry goes before the network delete, so if deleteFeed throws the cache is
        // already cleared and no toast or event follows.
        ThemeCacheStore.INSTANCE.removeThemeByFileId(feedId)
        viewModel.repo.deleteFeed(feedId)

        ToastUtil.show("删除成功", 0)
        val msg: Map<String, Any> = mapOf("id" to feedId)
        EventBus.getDefault().post(BridgeEvent("DELETE_FEED", mapOf("dst_l_evn" to 8, "event_msg" to msg), null))
    }
}
}
