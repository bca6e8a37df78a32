/*
 * Every 50 ms, copies the video position into the seek bar on the main thread, skipping updates
 * while seeking or at position 0.
 */
package app.memory.play

import com.pelrotia.tietie.memory.play.PlayVideoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun PlayVideoActivity.startTimerContinuation() {
    delay(50L)
    // Runs until the enclosing coroutine is cancelled.
    while (true) {
        withContext(Dispatchers.Main) {
            if (!seeking && viewBinding.videoView.currentPosition != 0) {
                viewBinding.seekBar.progress = viewBinding.videoView.currentPosition
            }
        }
        delay(50L)
    }
}
