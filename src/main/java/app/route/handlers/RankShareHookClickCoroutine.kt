/*
 * Records a share from a rank hook through FeedApi.shareActivityFeed, using the hook source, the
 * share type and the share id. After that call, it posts a REFRESH_TASK_TICKETS bridge event with
 * the feed id and owner.
 */
package app.route.handlers

import app.album.FeedApi
import app.di.RetrofitUtil
import app.ext.safe
import app.mls.bridge.BridgeEvent
import app.util2.launchApi
import com.pelrotia.tietie.album.share.RankShareData
import org.greenrobot.eventbus.EventBus

class RankShareHookClickCoroutine(
    private val hookSource: String,
    private val shareData: RankShareData
) {

    suspend fun run() {
        // No errorHandler is passed, so failure handling is whatever launchApi does by default;
        // the event post follows the request in the block and is skipped if the request throws.
        launchApi(
            block = {
                val feedApi = RetrofitUtil.create(FeedApi::class.java)
                feedApi.shareActivityFeed(
                    from = hookSource,
                    typeTag = shareData.type.safe(),
                    source = shareData.id.safe()
                )

                EventBus.getDefault().post(
                    BridgeEvent(
                        "REFRESH_TASK_TICKETS", mapOf(
                            "dst_l_evn" to 15,
                            "event_msg" to mapOf<String, Any?>(
                                "feedid" to shareData.id.safe(),
                                "owner" to shareData.owner.safe()
                            )
                        ),
                        null
                    )
                )
            }
        )
    }
}
