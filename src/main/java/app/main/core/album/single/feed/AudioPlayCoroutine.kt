package app.main.core.album.single.feed

import com.pelrotia.tietie.album.single.feed.AudioFeedFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Counts a playing voice note down: every 500 ms, while the page's player plays, its duration
 * label shows the whole seconds left. Ends when the page's view is destroyed.
 */
class AudioPlayCoroutine(private val fragment: AudioFeedFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (!fragment.destroyed) {
            val player = fragment.audioPlayer
            if (player != null && player.isPlaying) {
                val left = (player.duration - player.currentPosition) / 1000
                withContext(Dispatchers.Main) {
                    if (!fragment.destroyed) fragment.childViewBinding.tvDuration.text = "${left}s"
                }
            }
            delay(500)
        }
    }
}
