/*
 * Retrofit declarations for two form-encoded POST config endpoints; each is a Kotlin suspend
 * function seen from Java, taking the form fields as a map and a Continuation that receives the
 * ApiResponse.
 */
package app.config;

import com.pelrotia.tietie.api.ApiResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ConfigApi {

    @FormUrlEncoded
    @POST("/ext/tietie/config/config")
    Object fetchConfig(@FieldMap Map<String, String> params, Continuation<? super ApiResponse<Map<?, ?>>> continuation);

    @FormUrlEncoded
    @POST("/ext/tietie/config/configSetting")
    Object fetchConfigSetting(@FieldMap Map<String, String> params, Continuation<? super ApiResponse<Map<?, ?>>> continuation);
}
