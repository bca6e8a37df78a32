/*
 * Reports the rank share's feed by id through FeedApi.reportActivityFeed and toasts the response's
 * errmsg.
 */
package app.route.handlers

import app.album.FeedApi
import app.di.RetrofitUtil
import app.ext.safe
import app.ui.toast.ToastBase
import app.util2.launchApi
import com.pelrotia.tietie.album.share.RankShareData

class SchoolRankShareGotoCoroutine(
    private val rankShareData: RankShareData
) {

    suspend fun run() {
        launchApi(
            block = {
                val feedApi = RetrofitUtil.create(FeedApi::class.java)
                val feedId = rankShareData.id.safe()
                val feedRes = feedApi.reportActivityFeed(feedId)
                if (feedRes.errmsg.isNotEmpty()) {
                    // An empty errmsg shows nothing, and no other field of the response is read.
                    ToastBase.showOnMainThread(feedRes.errmsg)
                }
            }
        )
    }
}
