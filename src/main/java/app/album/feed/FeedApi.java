package app.album.feed;

import com.google.gson.JsonElement;
import com.pelrotia.tietie.api.ApiResponse;

import kotlin.coroutines.Continuation;

import app.meta.c_2;
import app.meta.e_2;
import app.meta.n_2;

/**
 * Suspend functions. Both count and nextPageParams are passed as Strings, not numbers.
 */
public interface FeedApi {
    @e_2
    @n_2("/ext2/tietie/feed/appointAlbumList")
    Object appointAlbumList(@c_2("feedIds") String feedIds, @c_2("count") String count, @c_2("nextPageParams") String nextPageParams, Continuation<? super ApiResponse<JsonElement>> continuation);

    @e_2
    @n_2("/ext2/tietie/feed/hisList")
    Object hisList(@c_2("remoteId") String remoteId, @c_2("count") String count, @c_2("nextPageParams") String nextPageParams, Continuation<? super ApiResponse<JsonElement>> continuation);
}
