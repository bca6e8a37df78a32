/*
 * Extracts frames from the cached video of the latest feed and saves them as JPEG files, doing
 * nothing when a finished directory for that feed already exists. The calling thread blocks while
 * a producer coroutine decodes frames in batches into a bounded channel and the consumer saves
 * each one under a "_splitting" directory. Batch size and channel capacity both follow total
 * device memory. When enough frames were saved and no cancellation happened, the "_splitting"
 * directory is renamed to "_split_over", which marks the feed as done for later requests.
 */
package app.frame.split

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log
import app.mk.session.FileSaver
import app.util2.IndexedFrame
import app.util2.PhotoWidgetUpdater
import app.util2.VideoFrameUtilsKt.extractFrameNodes
import app.util2.stringOrDefault
import app.videodownload.VideoFileCache
import app.common.context.AppContextHolder
import app.common.coroutine.AppDispatchers
import com.talvetra.moment.mediautils.VideoDataRetrieverBySoft
import com.pelrotia.tietie.album.PullResp
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class SplitFramesHandler : BaseWidgetUpdater() {

    override fun cancel() {
    }

    override fun handleRequest(request: PullResp) {
        val feedModel = PhotoWidgetUpdater.instance.getLatestFeed(request)
        val feedId = feedModel?.id.stringOrDefault()
        val appContext = AppContextHolder.context
        val frameSaveSplitOverPath =
            "video_frames" + File.separator + feedId + "_split_over"
        val split_over_file = File(appContext.filesDir, frameSaveSplitOverPath)
        // The "_split_over" directory is the completion marker; it only comes into being through
        // the rename at the end of a successful run.
        val isSplitOver = split_over_file.exists() && split_over_file.isDirectory
        Log.d(TAG, "handleRequest: hasSplitOver: $isSplitOver")
        if (!isSplitOver) {
            // runBlocking waits for the launched producer as well as the consumer, so
            // handleRequest returns only after both have ended.
            runBlocking {
                val feedId = feedModel?.id.stringOrDefault()
                val videoUrl = feedModel?.video.stringOrDefault()
                val appContext = AppContextHolder.context
                // Deletes every feed's frames and any partial "_splitting" output from an earlier
                // run, so at most one feed's frames are kept.
                File(appContext.filesDir, "video_frames").deleteRecursively()
                val localRoadPath = VideoFileCache.instance.getCachedPath(videoUrl).stringOrDefault()

                val retriever = VideoDataRetrieverBySoft()
                val nodeList = extractFrameNodes(retriever, localRoadPath, 20)

                val activityManager: ActivityManager? =
                    appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager?.getMemoryInfo(memoryInfo)
                // If the activity manager is null, getMemoryInfo is never called and totalMem
                // stays 0, which selects 10; a device with 3221225472 bytes selects 20.
                val totalMemSize = memoryInfo.totalMem * 1.0f
                // frames decoded per batch, by total device memory (up to 2 GB, up to 4 GB, above)
                val batchProduceFrameCount =
                    when {
                        totalMemSize <= 2147483648f -> 10
                        totalMemSize <= 4294967296f -> 20
                        totalMemSize > 4294967296f -> 30
                        else -> 10
                    }

                val isVpyyVivo = Build.BRAND.orEmpty().equals("vivo", true)

                val maxFrameBuffCount = if (isVpyyVivo) batchProduceFrameCount else batchProduceFrameCount
                // The capacity equals the batch size, so send suspends once a batch's frames are
                // waiting, which bounds how many decoded bitmaps sit in memory.
                val frameChannel: Channel<IndexedFrame> = Channel(maxFrameBuffCount)

                // producer: decodes frames batch by batch and sends them to the channel
                launch(AppDispatchers.io()) {
                    val tempNodeList = ArrayList<VideoDataRetrieverBySoft.Node>()
                    val totalNodes: Int = nodeList.size
                    val lastNodeIndex = totalNodes - 1
                    // Starting at -1 and testing before incrementing makes an empty node list
                    // close the channel at once; with 25 nodes and batch 10, the batches are 10,
                    // 10 and 5, and the next pass closes.
                    var currentIndex = -1
                    while (true) {
                        tempNodeList.clear()
                        do {
                            if (currentIndex == lastNodeIndex) {
                                // Closing the channel is what ends the consumer's for loop.
                                frameChannel.close()
                                return@launch
                            }

                            currentIndex++

                            if (!isActive || isCancelled()) {
                                frameChannel.close()
                                return@launch
                            }

                            tempNodeList.add(nodeList[currentIndex])
                            if (tempNodeList.size == batchProduceFrameCount || currentIndex == lastNodeIndex) {
                                break
                            }
                        } while (true)
                        // Nodes whose bmp is still null after decoding are only logged, so
                        // realCount can end up lower than the node count.
                        retriever.getImageByList(tempNodeList)
                        for (node in tempNodeList) {
                            val bitmap = node.bmp
                            if (bitmap != null) {
                                frameChannel.send(IndexedFrame(bitmap, node.index))
                            } else {
                                Log.d(
                                    TAG,
                                    "bmp null seqNum : ${node.index} totalNodes :${nodeList.size}"
                                )
                            }
                        }
                    }
                }
                var realCount = 0
                // consumer: saves every received frame as a jpg file
                withContext(AppDispatchers.io()) {
                    for (indexFrame in frameChannel) {
                        if (!isActive || isCancelled()) {
                            break
                        }
                        val bitmap = indexFrame.bitmap
                        // Recycled bitmaps are skipped and not counted.
                        if (!bitmap.isRecycled) {
                            val seqNum: Int = indexFrame.index
                            val frameSaveSplittingPath =
                                "video_frames" + File.separator + feedId + "_splitting"
                            val file = FileSaver.saveBitmap(
                                frameSaveSplittingPath, feedId + "_frame_${seqNum}.jpg",
                                bitmap
                            )
                            // Only a non-null result from saveBitmap counts as a saved frame.
                            if (file != null) {
                                realCount++
                            }
                        }
                    }
                }
                retriever.release()


                val cancelled = isCancelled()
                if (cancelled) {
                    // Execution continues after finish(), and if isCancelled() still returns true,
                    // the check below fails and the AssertionError is thrown.
                    finish()
                }

                // Integer division sets the threshold: 25 nodes need 12 saved frames, and an empty
                // node list passes with 0.
                val isSplitSuccess = !isCancelled() && realCount >= nodeList.size / 2

                if (!isSplitSuccess) {
                    // The error leaves runBlocking to the caller without the rename, so the marker
                    // is absent and the next request extracts again.
                    throw AssertionError()
                }
                val frameSaveSplittingPath =
                    "video_frames" + File.separator + feedId + "_splitting"

                val frameSaveOverPath =
                    "video_frames" + File.separator + feedId + "_split_over"

                // The rename turns the partial output into the marker directory that is checked at
                // the start of handleRequest.
                File(appContext.filesDir, frameSaveSplittingPath).renameTo(
                    File(
                        appContext.filesDir,
                        frameSaveOverPath
                    )
                )
                Log.d(
                    "testVideo",
                    "Split frames runJob: save realCount:$realCount, isSplitSuccess:$isSplitSuccess"
                )
            }
        }
    }
}
