/*
 * Every 500 ms, while the fragment's player is playing, shows the remaining seconds in the title
 * text on the main thread. The loop only ends through an exception, which is logged and dismisses
 * the fragment.
 */
package album.single.feed.listener

import app.util2.unboxIntOrDefault
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.album.single.feed.AudioFeedFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun AudioFeedFragment.countDown() {
    try {
        while (true) {
            // When stopped, the loop keeps ticking but skips the update.
            if (stopped) {
                // stop
            } else {
                if (player?.isPlaying == true) {
                    withContext(Dispatchers.Main) {
                        val ms =
                            player?.duration.unboxIntOrDefault() - player?.currentPosition.unboxIntOrDefault()
                        // Rounds up, e.g. 2,300 ms left gives 2 + 1 = 3s.
                        val s = (ms / 1000) + 1
                        binding.titleText.text = "${s}s"
                    }
                }
            }
            delay(500)
        }
    } catch (e: Exception) {
        MDLog.printErrStackTrace("AudioFeedFragment", e)
        withContext(Dispatchers.Main) {
            dismiss()
        }
    }
}
