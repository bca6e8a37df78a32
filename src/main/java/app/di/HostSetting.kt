package app.di

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The setting that points the app's hosts (api.app.example, cdn.example, m.app.example, ...) at
 * another machine: the system property `tietie.server` (e.g. http://127.0.0.1:8080, which the local
 * server stand-in sets when it starts). Unset, requests go to the hosts the code names.
 */
object HostSetting : Interceptor {
    const val KEY = "tietie.server"

    @JvmStatic
    fun server(): HttpUrl? = System.getProperty(KEY)?.let { HttpUrl.parse(it) }

    /** [url] with scheme, host and port of the set server; path and query stay. */
    @JvmStatic
    fun rewrite(url: HttpUrl): HttpUrl {
        val to = server() ?: return url
        if (!url.host().endsWith(".example")) return url
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request.newBuilder().url(rewrite(request.url())).build())
    }
}
