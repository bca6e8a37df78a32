/*
 * Declares a Retrofit endpoint that posts device identifiers and launch context as a form-encoded
 * body. The trailing Continuation makes it a Kotlin suspend call that resolves to an ApiResponse.
 */
package app.api;

import com.pelrotia.tietie.api.ApiResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeviceInfoApi {

    /**
     * Every field is sent as a string, so flags such as isLaunch and isWidget go in textual form.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/log/deviceInfo")
    Object reportDeviceInfo(
            @Field("oaid")
            String oaid,

            @Field("androidid")
            String androidid,

            @Field("native_ua")
            String native_ua,

            @Field("isLaunch")
            String isLaunch,

            @Field("isWidget")
            String isWidget,

            @Field("deviceId")
            String deviceId,
            Continuation<? super ApiResponse<Object>> $completion
    );

}
