/*
 * Reports a failed download for one request. The request and exception go to
 * CacheExtensions.handleException, and then the downloader's waiters get a Response that carries
 * the error.
 */
package app.lua.download

import app.core.ext.CacheExtensions
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class DownloadExceptionHandler(private val task: Request) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CacheExtensions.handleException(task, exception)
        // Runs on the downloader's single-thread scope, so the waiting list is changed only on
        // that thread.
        LuaProjectDownloader.scope.launch {
            LuaProjectDownloader.notifyWaiters(
                Response(task).apply { error = exception }
            )
        }
    }
}
