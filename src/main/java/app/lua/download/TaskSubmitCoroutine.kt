/*
 * Attaches a deferred to the request, sends the request to the downloader, and suspends until that
 * deferred gets the request's Response.
 */
package app.lua.download

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun submitTask(
    task: Request
): Response? = coroutineScope {
    val collector = CompletableDeferred<Response>()
    launch {
        task.collector = collector
        LuaProjectDownloader.noticeChannel.send(FeedApi.Submit(task))
    }
    collector.await()
}
