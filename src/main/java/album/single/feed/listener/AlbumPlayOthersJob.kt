/*
 * Calls playPetWithOthers on a Retrofit-created FeedApi, forwarding the feed, pet and value
 * unchanged.
 */
package album.single.feed.listener

import app.album.FeedApi
import app.di.RetrofitUtil

internal suspend fun playOthers(feedId: String, petId: String, value: String) {
    RetrofitUtil.create(FeedApi::class.java).playPetWithOthers(feedId, petId, value)
}
