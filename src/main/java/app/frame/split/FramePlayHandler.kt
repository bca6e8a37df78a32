/*
 * Plays back a video that was split into numbered JPEG frames by refreshing the photo widgets
 * frame by frame while the screen is interactive. Five IO workers take frame indexes from a shared
 * atomic counter, decode the files and send indexed bitmaps into a bounded channel. A sorting
 * coroutine buffers frames that arrive out of order and forwards them in index order to a second
 * channel. The calling coroutine reads that channel, pushes each bitmap to the widgets at least 40
 * ms apart, and recycles the bitmap shown before it.
 */
package app.frame.split

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.util2.IndexedFrame
import app.util2.PhotoWidgetUpdater
import app.util2.stringOrDefault
import app.util2.unboxIntOrDefault
import app.widget.WidgetRefreshManager
import app.common.context.AppContextHolder
import com.galravan.mdlog.MDLog
import com.mm.rifle.Rifle
import com.pelrotia.tietie.album.PullResp
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 拆分帧播放handler
 */
class FramePlayHandler : BaseWidgetUpdater() {
    /**
     * Blocks the calling thread until playback ends, is stopped, or there are no frames to play.
     */
    override fun handlePullResp(pullResp: PullResp) {
        runBlocking {
            if (!WidgetRefreshManager.getInstance().isScreenInteractive) {
                return@runBlocking
            }
            //获取model
            val model = PhotoWidgetUpdater.instance.getLatestFeed(pullResp)
            //获取feed id
            val frameId: String = model?.id.stringOrDefault()
            // Frames are expected as "<frameId>_frame_<n>.jpg" in this directory, with n running
            // from 0 up to one less than the number of entries.
            val frameRootDir =
                File(AppContextHolder.context.filesDir, "video_frames" + File.separator + frameId + "_split_over")
            val frames: Array<File>? = frameRootDir.listFiles()
            MDLog.d(tag, "runJob: frames size :" + frames?.size.unboxIntOrDefault())
            // listFiles gives null when the directory does not exist or cannot be read, so nothing
            // is played.
            if (frames == null) {
                return@runBlocking
            }
            if (frames.isEmpty()) {
                throw AssertionError()
            }
            val workerCount = 5
            // The capacity of 10 bounds how many decoded bitmaps can wait; send suspends once the
            // channel is full.
            val ioChannel = Channel<IndexedFrame>(10)
            //分割后有序的接受数据
            val updateChannel = Channel<Bitmap>(10)
            // Shared by all workers so that each frame index is claimed once.
            val index = AtomicInteger(0)
            // For 3 entries, end is 2 and indexes 0, 1 and 2 are played.
            val end = frames.size - 1
            val workers = ArrayList<Job>()
            for (i in 0 until workerCount) {
                workers += launch(Dispatchers.IO) {
                    while (true) {
                        // Several workers can pass this check before any of them increments, so
                        // the claimed index is checked again below.
                        if (index.get() <= end && !isStopped() && isActive) {
                            val bindex = index.andIncrement
                            MDLog.d(tag, "ioJob index:" + bindex)
                            if (bindex <= end) {
                                val file =
                                    File(frameRootDir, "${frameId}_frame_${bindex}.jpg")
                                // A missing or undecodable file still uses up its index and sends
                                // nothing.
                                if (file.exists()) {
                                    val absolutePath = file.absolutePath
                                    val bitmap = BitmapFactory.decodeFile(absolutePath) ?: continue
                                    try {
                                        ioChannel.send(IndexedFrame(bitmap, bindex))
                                    } catch (e: ClosedSendChannelException) {
                                        Rifle.reportException(e)
                                        break
                                    }
                                }
                            } else {
                                Log.d(tag, "runJob: 读取完毕")
                            }
                        } else {
                            break
                        }
                    }
                }
            }
            // Closing ioChannel only after every worker has finished lets the sorter's receive
            // fail once no frames are left.
            launch {
                workers.joinAll()
                ioChannel.close()
            }
            launch(Dispatchers.IO) {
                //保存乱序的数据
                val map = mutableMapOf<Int, Bitmap>()
                //index 当前更新的位置
                var curIndex: Int = 0
                // Example: if frame 2 arrives before 0, it waits in the map; 0 is sent at once,
                // then 1 when it arrives, and 2 is taken from the map on the next pass. If an
                // index never arrives, later frames stay in the map until ioChannel is closed and
                // receive throws.
                while (!isStopped() && isActive && curIndex <= end) {
                    MDLog.d(tag, "sortJob curIndex:" + curIndex + " ")
                    if (map.containsKey(curIndex)) {
                        try {
                            val bitmap = map[curIndex]
                            if (bitmap != null) {
                                updateChannel.send(bitmap)
                            }
                        } catch (e: ClosedSendChannelException) {
                            break
                        }
                        map.remove(curIndex)
                        curIndex++
                    } else {
                        val indexedFrame: IndexedFrame = try {
                            ioChannel.receive()
                        } catch (e: ClosedReceiveChannelException) {
                            Rifle.reportException(e)
                            break
                        }
                        // A frame 0 arriving partway through drops the buffered frames and
                        // restarts ordering from 0.
                        if (indexedFrame.index == 0 && curIndex != 0) {
                            //循环播放，回到起点，重新清空
                            map.clear()
                            curIndex = 0
                            continue
                        }
                        if (indexedFrame.index == curIndex) {
                            try {
                                updateChannel.send(indexedFrame.bitmap)
                                curIndex++
                            } catch (e: ClosedSendChannelException) {
                                break
                            }
                        } else if (indexedFrame.index > curIndex) {
                            map[indexedFrame.index] = indexedFrame.bitmap
                        }
                    }
                    // After the last index has been sent the buffer is cleared, and the loop
                    // condition then ends the loop.
                    if (curIndex == end + 1) {
                        map.clear()
                    }
                }
                // Closing updateChannel ends the playback loop below; cancelling ioChannel
                // releases any worker still suspended in send.
                updateChannel.close()
                ioChannel.cancel()
                Log.d(tag, "runJob: updateChannel close")
            }
            var realUpdateCount = 0
            //按顺序逐帧播放，每帧至少间隔40ms
            withContext(Dispatchers.IO) {
                var preBitmap: Bitmap? = null
                try {
                    for (bitmap in updateChannel) {
                        MDLog.d(tag, "play job receive bitmap")
                        // On stop, closing the channel makes the sorter's next send fail, so it
                        // ends too.
                        if (!isActive || isStopped()) {
                            MDLog.d(tag, "receive interrupt close channel")
                            updateChannel.close()
                            return@withContext
                        }
                        val currentTimeMillis = System.currentTimeMillis()
                        PhotoWidgetUpdater.instance.refreshWidgetsWithBitmap(bitmap)
                        // The previous bitmap is recycled only after the widgets have been given
                        // the new one.
                        preBitmap?.recycle()
                        ++realUpdateCount

                        val cost = System.currentTimeMillis() - currentTimeMillis
                        // Example: a refresh that takes 15 ms is followed by a 25 ms delay, so
                        // frames come about 40 ms apart.
                        if (cost < 40L) {
                            delay(40 - cost)
                        }
                        preBitmap = bitmap
                    }
                } catch (e: ClosedReceiveChannelException) {
                    Rifle.reportException(e)
                    Log.d(tag, "handleRequest: error:" + e)
                    throw e
                }

            }
            // Reached when the loop ended normally or was cut short; abort runs only if a stop was
            // requested.
            if (isStopped()) {
                abort()
            }
            Log.d(
                tag,
                "Play handleRequest: over ioChannel isEmpty :" + ioChannel.isEmpty + " , updateChannel isEmpty:" + updateChannel.isEmpty
                        + ", realUpdateCount:" + realUpdateCount
            )
        }
    }

    override fun release() {

    }
}
