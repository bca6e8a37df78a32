/*
 * sendUrge creates a FeedApi client on each call and passes the friend IDs and page source to its
 * suspending recallFriends request.
 */
package app.album.feed.urgepublish;

import app.album.FeedApi;
import app.di.RetrofitUtil;

import com.pelrotia.tietie.api.ApiResponse;

import kotlin.coroutines.Continuation;

public final class UrgeRepository {
    public final Object sendUrge(String friendIds, String pageSource, Continuation<? super ApiResponse<Object>> continuation) {
        return RetrofitUtil.create(FeedApi.class).recallFriends(friendIds, pageSource, continuation);
    }
}
