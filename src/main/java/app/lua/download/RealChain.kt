package app.lua.download

import app.cache.api.Call
import app.cache.api.Converter
import app.cache.api.Interceptor

/**
 * Hands a request to the interceptor at index, which may proceed to the ones after it.
 */
class RealChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    private val request: Request,
    val call: Call,
    private val converters: Map<Class<*>, Converter<*>>
) : Interceptor.Chain {

    override fun request(): Request = request

    override fun getConverters(): Map<Class<*>, Converter<*>> = converters

    @Throws(Exception::class)
    override fun proceed(request: Request): Response {
        if (index >= interceptors.size) throw AssertionError("所有拦截器都未返回结果")
        return interceptors[index].intercept(RealChain(interceptors, index + 1, request, call, converters))
    }
}
