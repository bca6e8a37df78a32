/*
 * Declares the suspend-style feed search call: friends, page, count, decorator and nextPageParams
 * are all sent as strings under the named fields, and the continuation receives an ApiResponse
 * wrapping PhotoData.
 */
package app.common.search;

import com.pelrotia.tietie.album.PhotoData;
import com.pelrotia.tietie.api.ApiResponse;

import kotlin.coroutines.Continuation;

import app.meta.Field;
import app.meta.FormUrlEncoded;
import app.meta.n_2;

public interface SearchFeedService {
    @n_2("/ext/tietie/feed/search")
    @FormUrlEncoded
    public abstract Object searchFeed(@Field("friends") String friends, @Field("page") String page, @Field("count") String count, @Field("decorator") String decorator, @Field("nextPageParams") String nextPageParams, Continuation<? super ApiResponse<PhotoData>> continuation);
}
