/*
 * Sets up looping, unmuted playback of the guide activity's video inside a requestApi block,
 * switching to the main thread to touch the view. When the cache holds a local copy for the
 * source, that path is played. Otherwise the source itself is used. Nothing happens if the source
 * is empty or the activity has no video view.
 */
package app.guide.video

import android.text.TextUtils
import app.util2.requestApi
import app.videodownload.VideoFileCache
import com.pelrotia.tietie.guide.pip.VideoGuideActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitVideoCoroutine(private val activity: VideoGuideActivity) {

    suspend fun initVideo(scope: CoroutineScope) {
        scope.requestApi {
            withContext(Dispatchers.Main) {
                if (TextUtils.isEmpty(activity.videoSrc)) {
                    return@withContext
                }

                val videoView = activity.videoView
                if (videoView != null) {
                    // Prefer the cached local file when one exists
                    if (TextUtils.isEmpty(VideoFileCache.instance.getCachedPath(activity.videoSrc))) {
                        videoView.setDataSource(activity.videoSrc)
                    } else {
                        videoView.setDataSource(VideoFileCache.instance.getCachedPath(activity.videoSrc))
                    }
                    videoView.setLooping(true)
                    // Preparation is asynchronous, and the listener is given the same view.
                    videoView.prepareAsync(VideoPreparedListener(videoView))
                    videoView.setMuted(false)
                }
            }
        }
    }
}
