package app.log2

import com.pelrotia.tietie.api.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app server's event log: one tracked event a call. */
interface LogApi {
    @FormUrlEncoded
    @POST("/ext/tietie/log/upload")
    suspend fun uploadLog(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any>
}
