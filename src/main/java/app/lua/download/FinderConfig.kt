/*
 * Copies a Builder's lists and map at construction, so later Builder changes leave this config as
 * it was, and makes RealFinder calls that run a request with these settings.
 */
package app.lua.download

import app.cache.api.Call
import app.cache.api.Converter
import app.cache.api.Interceptor

/**
 * The interceptors and converters a RealFinder runs a request through.
 */
class FinderConfig(builder: Builder) {
    @JvmField val headInterceptors: List<Interceptor> = builder.requestInterceptors.toList()
    @JvmField val middleInterceptors: List<Interceptor> = builder.responseInterceptors.toList()
    @JvmField val tailInterceptors: List<Interceptor> = emptyList()
    @JvmField val convertors: Map<Class<*>, Converter<*>> = builder.converters.toMap()
    @JvmField val converters = convertors
    @JvmField val timeoutMillis: Long = builder.timeoutMillis

    /** Runs the net interceptors in order; the last one that proceeds continues the outer chain. */
    @JvmField val netInterceptor: Interceptor = builder.netInterceptors.toList().let { net ->
        Interceptor { chain ->
            val outer = Interceptor { inner -> chain.proceed(inner.request()) }
            val links = net + outer
            // With no net interceptors, links is just outer, so the request goes straight to
            // chain.proceed. The cast needs the outer chain to be a RealChain, whose call and this
            // config's converters carry into the inner chain.
            links[0].intercept(RealChain(links, 1, chain.request(), (chain as RealChain).call, convertors))
        }
    }

    fun createFinder(request: Request): Call = RealFinder(this, request)

    class Builder {
        @JvmField val requestInterceptors = mutableListOf<Interceptor>()
        @JvmField val responseInterceptors = mutableListOf<Interceptor>()
        @JvmField val netInterceptors = mutableListOf<Interceptor>()
        @JvmField val converters = mutableMapOf<Class<*>, Converter<*>>()
        // The default timeout is 30_000 ms, which is 30 seconds.
        @JvmField var timeoutMillis: Long = 30_000
    }
}
