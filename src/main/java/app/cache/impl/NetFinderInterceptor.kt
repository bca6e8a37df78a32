/*
 * Turns a download request into a blocking wait: the request gets a deferred as its collector, is
 * sent as a Submit to the downloader's notice channel, and the thread blocks until that deferred
 * completes, without calling further down the chain.
 */
package app.cache.impl

import app.lua.download.FeedApi
import app.lua.download.LuaProjectDownloader
import app.lua.download.Response
import app.cache.api.Interceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 资源下载拦截器
 */
class NetFinderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return runBlocking {
            val url = chain.request().downloadUrl
            // A null or empty URL fails fast, before anything is submitted.
            if (url.isNullOrEmpty()) {
                throw IllegalStateException("下载地址不能为空")
            }

            val resourceRequest = chain.request()
            val result = CompletableDeferred<Response>()
            GlobalScope.launch {
                resourceRequest.collector = result
                LuaProjectDownloader.noticeChannel.send(FeedApi.Submit(resourceRequest))
            }
            result.await()
        }
    }
}
