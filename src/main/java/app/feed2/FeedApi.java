package app.feed2;

import app.chat.AudioHistoryModel;

import com.pelrotia.tietie.album.PullResp;
import com.pelrotia.tietie.api.ApiResponse;

import java.util.Map;

import p.t.Continuation;

import app.meta.Field;
import app.meta.FieldMap;
import app.meta.FormUrlEncoded;
import app.meta.Header;
import app.meta.POST;

/**
 * Form-encoded POST endpoints. Each method is a suspend call that resumes through its Continuation
 * with an ApiResponse.
 */
public interface FeedApi {

    /**
     * Innerversion goes as a request header, not a form field. params adds any extra form fields
     * next to from and lastFeedId.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/feed/pull")
    public Object pullFeed(@Field("from") String from, @Field("lastFeedId") String lastFeedId, @Header("Innerversion") String innerVersion, @FieldMap Map<String, String> params, Continuation<? super ApiResponse<PullResp>> continuation);


    @FormUrlEncoded
    @POST("/ext/tietie/feed/like")
    public Object likeFeed(@Field("feedid") String feedId, @Field("type") String type, @Field("emojiId") String emojiId, @Field("img") String img, @Field("predictInfo") String predictInfo, @Field("pageSource") String pageSource, Continuation<? super ApiResponse<Object>> continuation);




    @FormUrlEncoded
    @POST("/ext2/tietie/interaction/reply")
    public Object reply(@Field("feedId") String feedId, @Field("remoteId") String remoteId, @Field("sourceId") String sourceId, @Field("source") String source, Continuation<? super ApiResponse<Object>> continuation);



    @FormUrlEncoded
    @POST("/ext2/tietie/feed/visibleUpdate")
    public Object updateVisible(@FieldMap Map<String, String> params, Continuation<? super ApiResponse<Object>> continuation);



    @FormUrlEncoded
    @POST("/ext2/tietie/feed/hasAudio")
    public Object hasAudio(@Field("remoteId") String remoteId, Continuation<? super ApiResponse<AudioHistoryModel>> continuation);
}
