/*
 * Retrofit declarations for the friend-relation, notice, recommendation, share-code,
 * contact-upload and report endpoints. Each method is a Kotlin suspend function as seen from Java:
 * the trailing Continuation receives the parsed ApiResponse, and the returned Object is either
 * that response or the suspension marker. Methods marked @FormUrlEncoded send their arguments as
 * form fields under the exact names given in @Field. The four methods without that annotation send
 * no body fields.
 */
package app.friend;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.friend.AcceptFriendResponse;
import com.pelrotia.tietie.friend.ActiveListResp;
import com.pelrotia.tietie.friend.ApplicantListRespV2;
import com.pelrotia.tietie.friend.FriendListModel;
import com.pelrotia.tietie.friend.NotifyPullResponse;
import com.pelrotia.tietie.friend.NotifyPullResponse2;
import com.pelrotia.tietie.friend.ParseCodeModel;
import com.pelrotia.tietie.friend.RecommendModelV2;
import com.pelrotia.tietie.friend.SessionListModel;
import com.pelrotia.tietie.friend.ShareCodeResponseV2;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FriendApi {
    /**
     * Unlike the other relation writes, this one returns a typed AcceptFriendResponse instead of
     * an untyped body.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/relation/accept")
    Object acceptFriend(@Field("remoteid") String remoteId, @Field("type") String type, @Field("pageSource") String pageSource, @Field("transmit") String transmit, Continuation<? super ApiResponse<AcceptFriendResponse>> continuation);

    /**
     * Same fields as acceptFriend, plus groupId, so an accept can be tied to a recommended group.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/relation/acceptRecommend")
    Object acceptRecommend(@Field("remoteid") String remoteId, @Field("type") String type, @Field("pageSource") String pageSource, @Field("groupId") String groupId, @Field("transmit") String transmit, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Reports one notice, identified by notifyId, as looked at.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/notify/look")
    Object markNotifyLooked(@Field("notifyId") String notifyId, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Parameterless notice pull on the /ext path. Its NotifyPullResponse is the type
     * NotifyPullHandler consumes.
     */
    @POST("/ext/tietie/notify/pull")
    Object pullNotify(Continuation<? super ApiResponse<NotifyPullResponse>> continuation);

    /**
     * The friend list is fetched in one request, and pageSource tells the server which page asked.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/relation/friends")
    Object fetchFriends(@Field("pageSource") String pageSource, Continuation<? super ApiResponse<FriendListModel>> continuation);

    /**
     * addressBookSwitch is an int, so Retrofit sends it as its decimal text in the form.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/user/recommend/listV2")
    Object fetchRecommendList(@Field("addressBookSwitch") int addressBookSwitch, @Field("source") String source, Continuation<? super ApiResponse<RecommendModelV2>> continuation);

    /**
     * Takes the same four fields as refuseRecommend but posts to the plain refuse path.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/relation/refuse")
    Object refuseFriend(@Field("remoteid") String remoteId, @Field("type") String type, @Field("pageSource") String pageSource, @Field("transmit") String transmit, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Refuses recommendations by source and type, without naming a user.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/user/recommend/refuse")
    Object refuseRecommendSource(@Field("source") String source, @Field("type") String type, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Declines one recommended user rather than a direct friend request.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/relation/refuseRecommend")
    Object refuseRecommend(@Field("remoteid") String remoteId, @Field("type") String type, @Field("pageSource") String pageSource, @Field("transmit") String transmit, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * All ids travel in the single userIds field, so the caller must join them into one string
     * before calling.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/user/profiles")
    Object fetchUserProfiles(@Field("userIds") String userIds, Continuation<? super ApiResponse<SessionListModel>> continuation);

    /**
     * No fields are sent; the server returns the current user's share code.
     */
    @POST("/ext/tietie/relation/shareCodeV2")
    Object fetchShareCode(Continuation<? super ApiResponse<ShareCodeResponseV2>> continuation);

    /**
     * Records that a share of the given type was clicked.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/relation/shareClick")
    Object recordShareClick(@Field("type") String type, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Newer notice pull on the /ext2 path. firstRequest is sent as a string field, and the result
     * uses NotifyPullResponse2.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/notify/pull")
    Object pullNotifyV2(@Field("firstRequest") String firstRequest, Continuation<? super ApiResponse<NotifyPullResponse2>> continuation);

    /**
     * Resolves pasted share-code text into a ParseCodeModel, with isRegister sent as in
     * sendRequest.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/relation/parseCodeV2")
    Object parseShareCode(@Field("text") String text, @Field("isRegister") String isRegister, Continuation<? super ApiResponse<ParseCodeModel>> continuation);

    /**
     * Asks the owner of a share code to be friends; isRegister is "1" from the registration guide.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/relation/apply")
    Object sendRequest(@Field("text") String text, @Field("pageSource") String pageSource, @Field("isRegister") String isRegister, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * The field name here is remoteId, while the relation endpoints use remoteid. Form field names
     * are matched by the server exactly, so they must not be unified.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/relation/recommendShow")
    Object recordRecommendShow(@Field("type") String type, @Field("transmit") String transmit, @Field("remoteId") String remoteId, @Field("source") String source, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * data and iv are both plain strings, so any encoding of the contacts must happen before this
     * call.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/contact/upload")
    Object uploadContacts(@Field("data") String data, @Field("iv") String iv, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Sends no fields and returns the current applicant list.
     */
    @POST("/ext2/tietie/relation/applicantListV2")
    Object fetchApplicants(Continuation<? super ApiResponse<ApplicantListRespV2>> continuation);

    /** Takes the friends upgrade offered to the user (the active-qualify dialog's button). */
    @POST("/ext2/tietie/relation/friendsUpgrade")
    Object activeFriends(Continuation<? super ApiResponse<ActiveListResp>> continuation);

    /**
     * Removes the friend identified by remoteid, with pageSource identifying the calling page.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/relation/remove")
    Object removeFriend(@Field("remoteid") String remoteId, @Field("pageSource") String pageSource, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Reports the user identified by remoteid.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/user/report")
    Object reportUser(@Field("remoteid") String remoteId, Continuation<? super ApiResponse<Object>> continuation);
}
