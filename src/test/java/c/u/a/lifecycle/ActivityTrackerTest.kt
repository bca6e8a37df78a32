/*
 * Uses the SpeakerPlayer held in TabSwitcher.stateHolder, which is global, to watch its state
 * change as activities are built and shown. The player is set back to state 1 after each test. A
 * second test builds its own player and checks that the listener passed to it receives the end of
 * play.
 */
package c.u.a.lifecycle

import android.content.Intent
import app.album.tab.TabSwitcher
import app.audio.player.PlayerListener
import app.audio.player.SpeakerPlayer
import com.pelrotia.tietie.activity.WidgetGuideActivity
import com.pelrotia.tietie.camera.speak.SpeakerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Voice auto-play follows the screen in front: the speaker screen stops it, another screen turns it back on. */
@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    /**
     * Read again on every use, so it always gives the holder's current value; the cast throws if
     * another kind of player is held.
     */
    private val player get() = TabSwitcher.stateHolder.value as SpeakerPlayer

    @After
    fun autoPlayOn() {
        // The holder outlives each test, so state 1 is restored for later tests.
        player.state = 1
    }

    @Test
    fun theSpeakerScreenStopsAutoPlayAndTheNextScreenResumesIt() {
        val app = RuntimeEnvironment.getApplication()
        // Starts from state 1 so the change to 2 can only come from the speaker screen.
        player.state = 1
        Robolectric.buildActivity(SpeakerActivity::class.java,
            Intent(app, SpeakerActivity::class.java).putExtra("key_userid", "200091")).setup()
        assertEquals(2, player.state)
        Robolectric.buildActivity(WidgetGuideActivity::class.java,
            Intent(app, WidgetGuideActivity::class.java).putExtra("from", "setting")).setup()
        // Another screen shown afterwards puts the state back to 1.
        assertEquals(1, player.state)
    }

    @Test
    fun theListenerGivenToAPlayerHearsTheEndOfPlay() {
        val ended = mutableListOf<String>()
        val own = SpeakerPlayer("auto", 1, "chat", object : PlayerListener {
            override fun onPlayEnd(owner: String) { ended += owner }
            override fun onPlayStart(owner: String) {}
        }, 0)
        // Finishing calls onPlayEnd with the "chat" value passed to the constructor.
        own.trySendFinish()
        assertEquals(listOf("chat"), ended)
    }
}
