/*
 * Runs Lua project package downloads so that requests with the same key share one download. One
 * loop on a single-thread scope takes submissions. The first request for a key starts a flow that
 * fetches and unzips the package, then renames it if the package is non-final; later requests for
 * that key join its waiting list. Both success and failure end in notifyWaiters, which completes
 * each waiting request's deferred.
 */
package app.lua.download

import app.core.ext.CacheExtensions
import app.util.FileUtils
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LuaProjectDownloader {
    private val pendingDownloads = mutableMapOf<String, Flow<Response>>()
    /**
     * A key counts as in progress only while both maps hold it. notifyWaiters removes only the
     * waiting list, so a later submit for that key starts a new download.
     */
    private val waitingTasks = mutableMapOf<String, MutableList<Request>>()
    /**
     * Rendezvous, so a sender suspends until the loop takes its notice.
     */
    val noticeChannel = Channel<FeedApi>(Channel.RENDEZVOUS)
    /**
     * The single thread serializes all access to the two maps, and SupervisorJob keeps a failed
     * download from cancelling the loop.
     */
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor(BufferThreadFactory).asCoroutineDispatcher())

    init {
        scope.launch {
            for (notice in noticeChannel) {
                when (notice) {
                    is FeedApi.Submit -> {
                        val task = notice.task

                        val flow = pendingDownloads[task.key()]
                        val waitingList = waitingTasks[task.key()]

                        if (flow != null && waitingList != null) {
                            waitingList.add(task)
                            continue
                        }

                        val downloadFlow = flow {
                            download(this, task)
                        }

                        pendingDownloads[task.key()] = downloadFlow
                        waitingTasks[task.key()] = mutableListOf(task)

                        // Collected on Dispatchers.Default so the loop stays free for new
                        // submissions.
                        scope.launch(Dispatchers.Default + DownloadExceptionHandler(task)) {
                            downloadFlow.collect { notifyWaiters(it) }
                        }
                    }
                }
            }
        }
    }

    suspend fun download(
        collector: FlowCollector<Response>,
        task: Request
    ) {
        if (!task.isFinal && task.exists()) {
            throw IllegalStateException("${task.name} 已存在版本: ${task.version}:${task.build}")
        }

        val response = task.fetch(task)
        // Non-final packages are unpacked under a temporary name and renamed afterwards
        response.destDirectory = CacheExtensions.getResponsePath(response, PathType.FULL) + if (task.isFinal) "" else "_mlnpmtemp"
        val archivePath = response.archivePath
        val destPath = response.destDirectory

        // A null path and a missing file both throw, ending the download as a failure.
        val archiveFile = File(archivePath ?: throw NullPointerException("目标压缩文件路径为空"))

        if (!archiveFile.exists()) {
            throw NullPointerException("目标压缩文件不存在")
        }

        try {
            FileUtils.unzip(archiveFile.path, destPath)
        } finally {
            // The archive is removed whether unzip succeeds or fails.
            archiveFile.delete()
        }

        // Runs before the rename, so for a non-final package the response still points at the
        // temporary directory.
        task.onComplete?.invoke(response)

        if (task.isFinal) {
            collector.emit(response)
        } else {
            // Strips every occurrence of the suffix, so "pkg_mlnpmtemp" becomes "pkg".
            val finalDest = response.destDirectory.replace("_mlnpmtemp", "")
            if (!response.renameTo(finalDest)) {
                throw Exception("最终从temp命名为真实路径失败")
            } else {
                collector.emit(response)
            }
        }
    }

    suspend fun notifyWaiters(response: Response) {
        val key = response.request.key()

        // Switches onto the single-thread scope so the list is not read while the loop changes it.
        withContext(scope.coroutineContext) {
            waitingTasks[key]?.forEach {
                it.collector?.complete(response)
            }
            waitingTasks.remove(key)
        }
    }

    private object BufferThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            return Executors.defaultThreadFactory().newThread(r).apply { name = "LuaProjectDownloader-Buffer" }
        }
    }
}
