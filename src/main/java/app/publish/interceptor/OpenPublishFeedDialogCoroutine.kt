/*
 * After a fixed two-second delay, serializes the feed to JSON with Gson and opens the feed publish
 * page with it.
 */
package app.publish.interceptor

import app.config.FeedPageLauncher
import app.feed.PublicFeed
import com.google.gson.Gson
import kotlinx.coroutines.delay

class OpenPublishFeedDialogCoroutine(
    private val data: PublicFeed
) {
    suspend fun run() {
        delay(2000L)
        FeedPageLauncher.instance.openFeedPublicPage(Gson().toJson(data), false)
    }
}
