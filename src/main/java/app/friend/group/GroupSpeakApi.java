/*
 * Retrofit declarations for group endpoints, written as Kotlin suspend functions. Each method
 * takes a Continuation last and returns Object, so Java callers must drive it from a coroutine.
 * Every call is a form-encoded POST. The speaking lock, unlock and user-info calls send groupId
 * and remoteId, while addToGroup sends only groupId.
 */
package app.friend.group;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.chat.group.GroupUserSpeakInfo;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GroupSpeakApi {
    //申请群内发言权
    @POST("/ext2/tietie/group/speakingLock")
    @FormUrlEncoded
    Object speakingLock(@Field("groupId") String groupId, @Field("remoteId") String remoteId, Continuation<? super ApiResponse<Object>> continuation);

    //释放群内发言权
    @POST("/ext2/tietie/group/speakingUnlock")
    @FormUrlEncoded
    Object speakingUnlock(@Field("groupId") String groupId, @Field("remoteId") String remoteId, Continuation<? super ApiResponse<Object>> continuation);

    //群内用户信息
    @POST("/ext2/tietie/group/userInfo")
    @FormUrlEncoded
    Object getUserSpeakInfo(@Field("groupId") String groupId, @Field("remoteId") String remoteId, Continuation<? super ApiResponse<GroupUserSpeakInfo>> continuation);

    //添加进群
    @POST("/ext2/tietie/group/add")
    @FormUrlEncoded
    Object addToGroup(@Field("groupId") String groupId, Continuation<? super ApiResponse<Object>> continuation);

}
