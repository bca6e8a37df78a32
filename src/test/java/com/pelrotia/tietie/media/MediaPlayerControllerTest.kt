/*
 * Drives MediaPlayerController over Robolectric's shadow MediaPlayer, which prepares only sources
 * registered with addMediaInfo. Time moves only as the main looper is idled, so playback reaches
 * its end by idling past the registered duration.
 */
package com.pelrotia.tietie.media

import android.os.Looper
import app.player.MediaPlayerController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The audio player (MediaPlayerController) on Android's MediaPlayer: play a path, run to the end. */
@RunWith(RobolectricTestRunner::class)
class MediaPlayerControllerTest {
    @Test
    fun playPathStartsWhenPreparedAndCompletes() {
        val path = "/sdcard/voice.aac"
        // Registers the path as 3000 ms long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(3000, 0))
        val player = MediaPlayerController()
        var completed = 0
        player.setCompletionListener { completed++ }
        player.playPath(path)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.isPlaying)
        assertEquals(3000, player.duration)
        // 3100 ms passes the 3000 ms end, so playback stops and completion fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        assertFalse(player.isPlaying)
        assertEquals(1, completed)
    }

    @Test
    fun resetLetsANewSourceBeSet() {
        val first = "/sdcard/a.aac"
        val second = "/sdcard/b.aac"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), ShadowMediaPlayer.MediaInfo(1000, 0))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), ShadowMediaPlayer.MediaInfo(2000, 0))
        val player = MediaPlayerController()
        player.playPath(first)
        shadowOf(Looper.getMainLooper()).idle()
        // After reset the player takes a second source. The 2000 ms duration after prepare shows
        // that the second source loaded, not the first at 1000 ms.
        player.reset()
        player.setDataSource(second)
        var prepared = false
        player.prepare { prepared = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prepared)
        assertEquals(2000, player.duration)
    }
}
