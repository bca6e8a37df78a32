package app.di

import com.google.gson.Gson
import com.pelrotia.tietie.api.ApiResponse
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/** Builds the app's Retrofit services on api.app.example (or the server that HostSetting names). */
object RetrofitUtil {
    private const val BASE_URL = "https://api.app.example"

    @JvmField
    var httpClient: OkHttpClient = buildClient()
    private var retrofit: Retrofit = buildRetrofit()

    val client: OkHttpClient get() = httpClient

    @JvmStatic
    fun <T> create(service: Class<T>): T = retrofit.create(service)

    inline fun <reified T> create(): T = create(T::class.java)

    /** Rebuilds the client, e.g. after the login changed the dns setting. */
    @JvmStatic
    fun updateClient() {
        httpClient = buildClient()
        retrofit = buildRetrofit()
    }

    private fun buildClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(HostSetting)
        .build()

    private fun buildRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(HostSetting.rewrite(okhttp3.HttpUrl.get(BASE_URL)))
        .client(httpClient)
        .addConverterFactory(ApiResponseCheck)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()

    /** An ApiResponse whose errcode isn't a success becomes an ApiException (message, errcode). */
    private object ApiResponseCheck : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
            val raw = if (type is java.lang.reflect.ParameterizedType) type.rawType else type
            if (raw != ApiResponse::class.java) return null
            val next = retrofit.nextResponseBodyConverter<ApiResponse<*>>(this, type, annotations)
            return Converter<ResponseBody, ApiResponse<*>> { body ->
                val response = next.convert(body)!!
                if (!response.isSuccess()) {
                    throw ApiException(response.errmsg.ifEmpty { response.em }, response.errcode, null, "")
                }
                response
            }
        }
    }
}
