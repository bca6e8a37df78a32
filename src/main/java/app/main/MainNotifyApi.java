/*
 * Retrofit service whose suspend-style methods each take a Continuation. They fetch the
 * friend-interaction notice and the unread info from the notify endpoints, wrapped in ApiResponse.
 */
package app.main;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.main.FriendInteract;
import com.pelrotia.tietie.main.unread.UnreadInfo;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

public interface MainNotifyApi {
    @retrofit2.http.POST("/ext/tietie/notify/friendInteract")
    Object fetchFriendInteract(Continuation<? super ApiResponse<FriendInteract>> continuation);

    /**
     * The type string is sent as a form-encoded field, which requires this annotation; the other
     * method has no fields.
     */
    @FormUrlEncoded
    @retrofit2.http.POST("/ext/tietie/notify/unreadInfo")
    Object fetchUnreadInfo(@Field("type") String type, Continuation<? super ApiResponse<UnreadInfo>> continuation);

}
