/*
 * Checks LuaAudioPlayer's player lifecycle: one player reused until release, the play and stop
 * state, and the duration.
 */
package app.cache.props

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class LuaAudioPlayerTest {
    private val src = "http://127.0.0.1/audio.mp3"

    @Test
    fun playsStopsAndBuildsANewPlayerAfterRelease() {
        // Robolectric's media player needs info registered for the source: here a 4000 ms duration
        // and no preparation delay, which getDuration2 later reports.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src), ShadowMediaPlayer.MediaInfo(4000, 0))
        val audio = LuaAudioPlayer()
        val first = audio.getPlayer()
        assertSame(first, audio.getPlayer())
        first.setDataSource(src)
        first.prepare()
        audio.start2()
        assertTrue(audio.isPlaying2())
        assertEquals(4000, audio.getDuration2())
        audio.stop2()
        assertFalse(audio.isPlaying2())
        audio.release2()
        // After release2, a later getPlayer builds a new player rather than returning the released
        // one.
        assertNotSame(first, audio.getPlayer())
    }

}
