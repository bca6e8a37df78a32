/*
 * Retrofit declarations for the app's avatar, account, audit and settings endpoints, all sent as
 * POST. Each method is a Kotlin suspend function seen from Java, so it takes a Continuation and
 * returns Object. Multipart methods send a file part, and form methods send url-encoded fields.
 */
package app.avatar;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.camera.UploadModel;
import com.pelrotia.tietie.login.UserModel;
import com.pelrotia.tietie.setting.SettingListResp;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface TietieApi {
    @Multipart
    @POST("/ext/tietie/upload/avatar")
    Object uploadAvatar(@Part MultipartBody.Part fileBody, Continuation<? super ApiResponse<UploadModel>> continuation);

    @POST("/ext/tietie/login/logOut")
    Object logOut(Continuation<? super ApiResponse<Object>> continuation);

    @POST("/ext/tietie/audit/avatarStatus")
    Object getAvatarStatus(Continuation<? super ApiResponse<UserModel>> continuation);

    @POST("/ext2/tietie/user/setting/list")
    Object getSettingList(Continuation<? super ApiResponse<SettingListResp>> continuation);

    /**
     * Besides the file, sends a "category" text part alongside the image.
     */
    @Multipart
    @POST("/ext/tietie/upload/uploadImage")
    Object uploadImage(@Part MultipartBody.Part fileBody, @Part("category") RequestBody category, Continuation<? super ApiResponse<UploadModel>> continuation);

    @FormUrlEncoded
    @POST("/ext/tietie/user/updateV2")
    Object updateUser(@Field("avatar") String avatar, @Field("name") String name, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * The setting value travels as an int form field next to its key.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/user/setting/update")
    Object updateSetting(@Field("key") String key, @Field("value") int value, Continuation<? super ApiResponse<Object>> continuation);
}
