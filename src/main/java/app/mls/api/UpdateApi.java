package app.mls.api;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.luaview.api.UpdateResult;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateApi {
    /**
     * Each argument is sent as a form field of the same name, and Retrofit leaves out fields whose
     * value is null. The continuation comes last, as for any suspend call.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/v4/config/ext/checkUpdate")
    Object checkUpdate(@Field("bid") String str, @Field("extChannel") String str2, @Field("uid") String str3, @Field("clientVersion") String str4, @Field("referer") String str5, @Field("version") String str6, @Field("net") String str7, @Field("multi") String str8, Continuation<? super ApiResponse<UpdateResult>> continuation);
}
