/*
 * Declares a Retrofit call that posts client and device details as form fields to an update-check
 * endpoint. It is a Kotlin suspend function, so it returns the result or a suspension marker.
 */
package app.mls.api;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.luaview.api.UpdateResult;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateApi {
    @FormUrlEncoded
    @POST("https://api.app.example/v4/config/ext/checkUpdate")
    Object checkUpdate(@Field("bid") String bid, @Field("extChannel") String extChannel, @Field("uid") String uid, @Field("clientVersion") String clientVersion, @Field("referer") String referer, @Field("version") String version, @Field("net") String net, @Field("multi") String multi, Continuation<? super ApiResponse<UpdateResult>> continuation);
}
