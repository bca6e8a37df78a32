/*
 * Runs a request through interceptors from a FinderConfig, either synchronously or as a coroutine
 * on the IO dispatcher. The synchronous path chains the head and then the middle interceptors. The
 * asynchronous path puts the net interceptor between the head and middle ones, appends the tail
 * interceptors and runs under the configured timeout. Either way the first interceptor is invoked
 * directly with a RealChain starting at index 1.
 */
package app.lua.download

import app.cache.api.Call
import app.cache.api.Callback
import app.cache.api.Interceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class RealFinder(
    private val luaProjectFinder: FinderConfig,
    private val originalRequest: Request
) : Call {

    override fun request(): Request {
        return this.originalRequest
    }

    /**
     * Any throwable, including the AssertionError raised for an empty list, becomes a Response
     * built from only the original request instead of propagating.
     */
    override fun executeSafely(): Response {
        return try {
            runChain()
        } catch (e: Throwable) {
            Response(originalRequest)
        }
    }

    /**
     * Returns at once, and the callback is invoked later from a GlobalScope coroutine.
     */
    override fun enqueue(responseCallback: Callback) {
        val scope = GlobalScope
        scope.launch(Dispatchers.IO) { AsyncFinder(responseCallback).execute() }
    }

    @Throws(Exception::class)
    fun runChain(): Response {
        val interceptors = mutableListOf<Interceptor>().apply {
            addAll(luaProjectFinder.headInterceptors)
            addAll(luaProjectFinder.middleInterceptors)
        }
        val realChain = RealChain(interceptors, 1, originalRequest, this, luaProjectFinder.convertors)
        return if (interceptors.isNotEmpty()) interceptors[0].intercept(realChain) else throw AssertionError("所有拦截器都未返回结果")
    }

    inner class AsyncFinder(private val responseCallback: Callback) {

        suspend fun execute() {
            try {
                // On timeout, withTimeout throws TimeoutCancellationException, which the catch
                // below reports through onError.
                withTimeout(luaProjectFinder.timeoutMillis) {
                    val interceptors = mutableListOf<Interceptor>().apply {
                        addAll(luaProjectFinder.headInterceptors)
                        add(luaProjectFinder.netInterceptor)
                        addAll(luaProjectFinder.middleInterceptors)
                        addAll(luaProjectFinder.tailInterceptors)
                    }
                    val realChain = RealChain(
                        interceptors,
                        1,
                        originalRequest,
                        this@RealFinder,
                        luaProjectFinder.convertors
                    )
                    val response =
                        if (interceptors.isNotEmpty()) interceptors[0].intercept(realChain)
                        else throw AssertionError("所有拦截器都未返回结果")

                    // A response carrying an error goes to onError, and otherwise onResponse
                    // receives it.
                    response.error?.also { responseCallback.onError(this@RealFinder, it) }
                        ?: responseCallback.onResponse(this@RealFinder, response)
                }
            } catch (e: Throwable) {
                // 超时或查找过程中的异常
                responseCallback.onError(this@RealFinder, e)
            }
        }
    }
}
