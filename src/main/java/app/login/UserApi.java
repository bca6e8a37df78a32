/*
 * Retrofit interface for the profile and login endpoints. Each method is a Kotlin suspend function
 * as seen from Java, so it takes a trailing Continuation and returns Object. The three login calls
 * POST form-encoded fields. The two login-completing calls, one-key login and SMS verification,
 * both send a device id and return a LoginModel.
 */
package app.login;

import com.google.gson.JsonElement;
import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.login.LoginModel;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {
    @POST("/ext/tietie/user/profile")
    Object getProfile(Continuation<? super ApiResponse<JsonElement>> continuation);

    @FormUrlEncoded
    @POST("/ext/tietie/login/oneKey")
    Object oneKeyLogin(@FieldMap Map<String, String> params, @Field("deviceId") String deviceId, Continuation<? super ApiResponse<LoginModel>> continuation);

    @FormUrlEncoded
    @POST("/ext/tietie/login/sendSms")
    Object sendSms(@Field("phone") String phone, Continuation<? super ApiResponse<JsonElement>> continuation);

    @FormUrlEncoded
    @POST("/ext/tietie/login/verifySms")
    Object verifySms(@Field("phone") String phone, @Field("code") String code, @Field("oaid") String oaid, @Field("androidid") String androidId, @Field("native_ua") String nativeUa, @Field("deviceId") String deviceId, Continuation<? super ApiResponse<LoginModel>> continuation);
}
