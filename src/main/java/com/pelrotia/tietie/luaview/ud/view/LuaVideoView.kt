/*
 * Wraps one VideoView that fills this LinearLayout and forwards playback calls, looping and
 * MediaPlayer listeners to it. setDataSource chooses the source. Local paths play directly. Remote
 * URLs play from VideoFileCache when it already has a copy; otherwise they stream while a download
 * keyed by the URL's MD5 is queued. The getters return 0 or an empty string while videoView is
 * null.
 */
package com.pelrotia.tietie.luaview.ud.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.widget.LinearLayout
import app.util.FileNameUtil
import app.util2.stringOrDefault
import app.videodownload.DownloadRequest
import app.videodownload.VideoDownloadManager
import app.videodownload.VideoFileCache
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.video.VideoView

class LuaVideoView(context: Context?) : LinearLayout(context, null, 0) {
    @JvmField
    var videoView: VideoView? = null

    init {
        videoView = VideoView(context, null).apply {
            releaseOnDetach = false
            // Inside apply, this is the VideoView itself, so it is registered as its own surface
            // texture listener.
            surfaceTextureListener = this
        }
        addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }


    fun start() {
        videoView?.start()
    }

    fun pause() {
        videoView?.release()
    }

    fun getCurrentPosition(): Int {
        return videoView?.currentPosition ?: 0
    }

    fun getDuration(): Int {
        return videoView?.duration ?: 0
    }

    fun getUrl(): String {
        return videoView?.getUrl() ?: ""
    }

    fun setDataSource(path: String?) {
        if (path == null) return
        val uri = Uri.parse(path)
        val scheme = uri.scheme
        MDLog.d(
            "LuaVideoView",
            "setDataSource scheme:${scheme.stringOrDefault()} path:${path.stringOrDefault()}"
        )
        // Uri.parse on a bare path such as /sdcard/a.mp4 yields a null scheme, so it is played
        // directly like a file URL.
        if (scheme == null || scheme == "file") {
            videoView?.setDataSource(path)
        } else {
            val toPath = VideoFileCache.instance.getCachedPath(path)
            // With no cached copy the URL streams now, and a one-request download is enqueued so
            // that a later call finds the cached path.
            if (TextUtils.isEmpty(toPath)) {
                videoView?.setDataSource(path)
                VideoDownloadManager.getInstance().enqueue(
                    arrayListOf(
                        DownloadRequest().also {
                            it.url = path
                            it.fileParentName = FileNameUtil.getMD5(path)
                        }
                    ), null
                )
            } else {
                // The cache is queried a second time here rather than reusing toPath.
                videoView?.setDataSource(VideoFileCache.instance.getCachedPath(path))
            }
        }
    }

    fun setLooping(loop: Boolean) {
        videoView?.isLooping = loop
    }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) {
        videoView?.setOnCompletionListener(listener)
    }

    fun setOnErrorListener(listener: MediaPlayer.OnErrorListener?) {
        videoView?.setOnErrorListener(listener)
    }

    fun setOnInfoListener(listener: MediaPlayer.OnInfoListener?) {
        videoView?.setOnInfoListener(listener)
    }


    fun setVideoListener(listener: VideoView.VideoListener) {
        videoView?.setVideoListener(listener)
    }

}
