/*
 * Retrofit interface that POSTs a group id as a form field and delivers the group details as an
 * ApiResponse through the coroutine continuation.
 */
package app.chat;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.chat.group.GroupInfo;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GroupInfoApi {
    @FormUrlEncoded
    @POST("/ext2/tietie/group/groupInfo")
    Object fetchGroupInfo(@Field("groupId") String groupId, Continuation<? super ApiResponse<GroupInfo>> continuation);
}
