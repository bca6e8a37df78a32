package app.album;

import com.google.gson.JsonElement;
import com.pelrotia.tietie.album.AuditData;
import com.pelrotia.tietie.album.DetailResp;
import com.pelrotia.tietie.album.PhotoData;
import com.pelrotia.tietie.album.common.ShareGifData;
import com.pelrotia.tietie.album.memory.SimpleMemoryResp;
import com.pelrotia.tietie.api.ApiResponse;

import p.Unit;
import p.t.Continuation;
import app.meta.Field;
import app.meta.FormUrlEncoded;
import app.meta.POST;

/**
 * Each call takes a Continuation last and returns Object, the shape of a Kotlin suspend function.
 * Form-encoded calls send each Field as one form parameter.
 */
public interface FeedApi {
    @FormUrlEncoded
    @POST("/ext/tietie/feed/delete")
    Object deleteFeed(@Field("feedid") String feedId, Continuation<? super ApiResponse<Object>> continuation);

    @FormUrlEncoded
    @POST("/ext/tietie/feed/detail")
    Object getFeedDetail(@Field("feedid") String feedId, @Field("pageSource") String pageSource, @Field("commentId") String commentId, Continuation<? super ApiResponse<DetailResp>> continuation);

    /**
     * Takes no fields, so this is not marked form-encoded.
     */
    @POST("/ext/tietie/memory/index")
    Object getMemoryIndex(Continuation<? super ApiResponse<SimpleMemoryResp>> continuation);

    /**
     * All friend ids travel in one string field.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/feed/recallFriend")
    Object recallFriends(@Field("friendIds") String friendIds, @Field("pageSource") String pageSource, Continuation<? super ApiResponse<Object>> continuation);

    @FormUrlEncoded
    @POST("/ext/tietie/feed/report")
    Object reportFeed(@Field("feedid") String feedId, @Field("pageSource") String pageSource, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Key spelling differs by endpoint: feedid under /ext/tietie/feed, feedId elsewhere. Keep each
     * key exactly as written.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/school/activity/feedReport")
    Object reportActivityFeed(@Field("feedId") String feedId, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Paging values are sent as strings, so callers format the numbers themselves.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/feed/search")
    Object searchFeeds(@Field("friends") String friends, @Field("page") String page, @Field("count") String count, @Field("nextPageParams") String nextPageParams, Continuation<? super ApiResponse<PhotoData>> continuation);

    @FormUrlEncoded
    @POST("/ext/tietie/feed/shareGif")
    Object getShareGif(@Field("type") String type, @Field("feedId") String feedId, Continuation<? super ApiResponse<ShareGifData>> continuation);

    @FormUrlEncoded
    @POST("/ext2/tietie/school/activity/share")
    Object shareActivityFeed(@Field("channel") String channel, @Field("type") String type, @Field("feedId") String feedId, Continuation<? super ApiResponse<Object>> continuation);

    @FormUrlEncoded
    @POST("/ext/tietie/audit/batchFeedStatus")
    Object getAuditStatus(@Field("videoFeeds") String videoFeeds, @Field("imgFeeds") String imgFeeds, Continuation<? super ApiResponse<AuditData>> continuation);

    /**
     * theme is the only int field in this interface.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/feed/notifyShow")
    Object notifyFeedShown(@Field("feedId") String feedId, @Field("theme") int theme, @Field("pageSource") String pageSource, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Returns a raw JsonElement rather than a typed model, so the caller does the parsing.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/feed/albumV2")
    Object getAlbumFeeds(@Field("page") String page, @Field("count") String count, @Field("nextPageParams") String nextPageParams, @Field("searchFeed") String searchFeed, @Field("notifyNeed") String notifyNeed, Continuation<? super ApiResponse<JsonElement>> continuation);

    /**
     * Result type is Unit, not an ApiResponse, so the caller gets no response body.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/pet/activity/playOthers")
    Object playPetWithOthers(@Field("feedId") String feedId, @Field("feedOwner") String feedOwner, @Field("petId") String petId, Continuation<? super Unit> continuation);

    @FormUrlEncoded
    @POST("/ext2/tietie/school/activity/feedWithdraw")
    Object withdrawFeed(@Field("feedId") String feedId, Continuation<? super ApiResponse<Object>> continuation);
}
