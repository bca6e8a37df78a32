/*
 * Asks the server to build a shareable GIF for a feed and reports the outcome through a callback.
 * compose launches a coroutine on Dispatchers.IO and calls requestCompose with "upload". If that
 * reply has no GIF but a positive wait time, requestCompose sleeps for that long and asks once
 * more with "query". The callback gets true and the GIF string only when one comes back. An empty
 * result, or a failure passed to the handler's error branch, gives false and an empty string.
 */
package app.album.common

import android.text.TextUtils
import app.album.FeedApi
import app.di.RetrofitUtil
import app.util2.requestApiWithHandler
import app.util2.stringOrDefault
import app.util2.unboxIntOrDefault
import com.pelrotia.tietie.album.common.ShareGifData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ComposeGif {

    fun compose(feedId: String, callback: (Boolean, String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            requestApiWithHandler({
                val data = requestCompose(feedId, "upload")
                // A null reply and an empty GIF both end up here as a failure.
                if (TextUtils.isEmpty(data?.gif.stringOrDefault())) {
                    callback.invoke(false, "")
                } else {
                    callback.invoke(true, data?.gif.stringOrDefault())
                }
            }, {
                callback.invoke(false, "")
            })
        }
    }


    /**
     * Only "upload" can lead to a retry, and at most once. "query" returns null while the GIF is
     * still empty, and any other type returns null at once.
     */
    suspend fun requestCompose(feedId: String, type: String): ShareGifData? {
        return when (type) {
            "upload" -> {
                val data = RetrofitUtil.create(FeedApi::class.java).getShareGif(type, feedId).data()
                if (TextUtils.isEmpty(data?.gif)) {
                    // For example, nextMillisecond 1500 waits 1.5 s and then queries, while 0 or a
                    // negative value gives up with null.
                    if (data?.nextMillisecond.unboxIntOrDefault() > 0) {
                        delay(data?.nextMillisecond.unboxIntOrDefault().toLong())
                        requestCompose(feedId, "query")
                    } else {
                        null
                    }
                } else {
                    data
                }
            }
            "query" -> {
                val data = RetrofitUtil.create(FeedApi::class.java).getShareGif(type, feedId).data()
                if (TextUtils.isEmpty(data?.gif)) {
                    null
                } else {
                    data
                }
            }
            else -> null
        }
    }
}
