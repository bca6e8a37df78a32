/*
 * Outside dev mode, runs a string-sourced request once and keeps that response only if a local
 * file exists for it; otherwise it forces ONLY_NET and proceeds again.
 */
package app.cache.sync

import app.lua.download.CacheStrategy
import app.lua.download.Response
import app.cache.api.Interceptor
import app.core.lua.loader.LoaderEnv
import app.core.util.mln.localFileOf
import java.net.URI

class LocalFileInterceptor : Interceptor {
  @Throws(Exception::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    if (LoaderEnv.isDevMode()) {
      return chain.proceed(chain.request())
    }
    val url = chain.request().source
    if (url is String) {
      val uri = URI(url)
      val response = chain.proceed(chain.request())
      val file = localFileOf(response, uri)
      //本地有文件，优先读文件
      if (file == null || !file.exists()) {
        // readNetOnce is set only if the request did not already ask for ONLY_NET.
        if (CacheStrategy.ONLY_NET != chain.request().cacheStrategy) {
          chain.request().readNetOnce = true
        }
        chain.request().useCacheStrategy(CacheStrategy.ONLY_NET)
        //本地无文件，用请求结果
        return chain.proceed(chain.request())
      }
      return response
    }
    return chain.proceed(chain.request())
  }
}
