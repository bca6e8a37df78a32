package app.lua.download

import app.common.util.onDownloadError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class DownloadExceptionHandler(private val task: Request) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        task.onDownloadError(exception)
        // Waiters get a Response carrying the error, so their awaits resume instead of hanging.
        LuaProjectDownloader.scope.launch {
            LuaProjectDownloader.notifyWaiters(
                Response(task).apply { error = exception }
            )
        }
    }
}
