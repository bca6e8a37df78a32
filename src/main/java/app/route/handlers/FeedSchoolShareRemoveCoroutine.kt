/*
 * Reports one photo's feed through FeedApi.reportFeed with the given page source, then shows a
 * success toast and posts a REMOVE_SCHOOL_FEED bridge event that carries the photo id and page
 * source; a failed request shows a network error toast instead.
 */
package app.route.handlers

import app.album.FeedApi
import common.toast.ToastUtil
import app.di.RetrofitUtil
import app.ext.safe
import app.mls.bridge.BridgeEvent
import app.util2.launchApi
import com.pelrotia.tietie.album.PhotoModel
import org.greenrobot.eventbus.EventBus

class FeedSchoolShareRemoveCoroutine(
    private val photo: PhotoModel,
    private val pageSource: String
) {

    suspend fun run() {
        // The toast and the EventBus post come after reportFeed inside the block, so they run only
        // after the request returns without throwing; a throwing call skips them, and no removal
        // event is sent.
        launchApi(
            block = {
                val feedApi = RetrofitUtil.create(FeedApi::class.java)
                feedApi.reportFeed(
                    feedId = photo.id.safe(),
                    pageSource = pageSource
                )
                ToastUtil.show("操作成功", 0)
                EventBus.getDefault().post(
                    BridgeEvent(
                        "REMOVE_SCHOOL_FEED",
                        mapOf(
                            "dst_l_evn" to 8,
                            "event_msg" to mapOf(
                                "id" to photo.id.safe(),
                                "pageSource" to pageSource
                            )
                        ),
                        null
                    )
                )
            },
            errorHandler = {
                ToastUtil.show("网络异常", 0)
            },
            true
        )
    }
}
