package app.config;

import com.pelrotia.tietie.api.ApiResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend functions, hence the Continuation parameter and Object return type.
 */
public interface ConfigApi {

    @v.j0.e_2
    @v.j0.n_2(value = "/ext/tietie/config/config")
    Object fetchConfig(@v.j0.d Map<String, String> params, Continuation<? super ApiResponse<Map<?, ?>>> continuation);

    @v.j0.e_2
    @v.j0.n_2(value = "/ext/tietie/config/configSetting")
    Object fetchConfigSetting(@v.j0.d Map<String, String> params, Continuation<? super ApiResponse<Map<?, ?>>> continuation);
}
