/*
 * Wraps one lazily created MediaPlayer; start, stop, release and the playing check catch and log
 * any error instead of throwing.
 */
package app.cache.props

import android.media.MediaPlayer
import com.galravan.mdlog.MDLog

class LuaAudioPlayer {
    val TAG = "LuaAudioPlayer"
    private var player: MediaPlayer? = null
    var prepared = false

    var dataSource: String = ""

    var muted = false

    /**
     * After release2 sets player to null, the next call builds a fresh player with no data source
     * set.
     */
    fun getPlayer(): MediaPlayer {
        return player ?: MediaPlayer().also {
            player = it
        }
    }

    /**
     * Not wrapped in try, so player errors reach the caller.
     */
    fun getDuration2() =
        getPlayer().duration

    fun isPlaying2() =
        try {
            getPlayer().isPlaying
        } catch (e: Throwable) {
            MDLog.printErrStackTrace(TAG, e)
            false
        }


    fun release2() {
        try {
            // Stops only if playing, then resets and releases the player; nulling the field makes
            // later calls create a new player.
            if (isPlaying2())
                stop2()
            getPlayer().reset()
            getPlayer().release()
            player = null
        } catch (e: Throwable) {
            MDLog.printErrStackTrace(TAG, e)
        }
    }

    fun start2() {
        try {
            getPlayer().start()
        } catch (e: Throwable) {
            MDLog.printErrStackTrace(TAG, e)
        }

    }

    fun stop2() {
        try {
            if (getPlayer().isPlaying) {
                getPlayer().stop()
            }
        } catch (e: Throwable) {
            MDLog.printErrStackTrace(TAG, e)
        }

    }
}
