/*
 * Tests the hold-to-speak button by sending touches to its speaker image and recording every
 * listener call in order. The button is attached to an activity window so its long-press timer
 * runs on the main looper. A hold is a sleep past that delay followed by idling the looper. One
 * test holds, slides far outside and releases; in the other, canStart refuses.
 */
package com.pelrotia.tietie.camera

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import com.pelrotia.tietie.camera.speak.SpeakButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeakButtonTest {
    /**
     * Listener calls in the order they arrive; each test gets an empty list because JUnit builds a
     * new instance per test.
     */
    private val calls = mutableListOf<String>()

    // attached to a window, so the long-press timer's post reaches the main looper
    private fun button(canStart: Boolean) = SpeakButton(RuntimeEnvironment.getApplication(), null).apply {
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(this, ViewGroup.LayoutParams(200, 200))
        shadowOf(Looper.getMainLooper()).idle()
        setListener(object : SpeakButton.SpeakListener {
            override fun canStart(): Boolean { calls += "canStart"; return canStart }
            override fun start() { calls += "start" }
            override fun onCancelChanged(cancelled: Boolean) { calls += "cancel=$cancelled" }
            override fun onStateChanged(started: Boolean) { calls += "state=$started" }
        })
    }

    private fun touch(b: SpeakButton, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        b.speakerImage.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    private fun holdPastLongPress() {
        // Sleeps 400 ms and then idles the main looper, so a long-press callback that is due by
        // then runs.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun holdStartsSpeakingAndSlidingOutCancelsIt() {
        val b = button(canStart = true)
        touch(b, MotionEvent.ACTION_DOWN, 50f, 50f)
        holdPastLongPress()
        assertTrue(b.isSpeaking)
        // 500,500 lies far outside the 200 by 200 view, so the move locks the button and reports
        // cancel=true.
        touch(b, MotionEvent.ACTION_MOVE, 500f, 500f)
        assertTrue(b.isLocked)
        touch(b, MotionEvent.ACTION_UP, 500f, 500f)
        // canStart and start come from the hold, and cancel=true from the slide out; state=true is
        // the last call, made on release.
        assertEquals(listOf("canStart", "start", "cancel=true", "state=true"), calls)
        assertFalse(b.isSpeaking)
    }

    @Test
    fun aRefusedStartNeverSpeaks() {
        val b = button(canStart = false)
        touch(b, MotionEvent.ACTION_DOWN, 50f, 50f)
        holdPastLongPress()
        // canStart returned false, so start is never called and isSpeaking stays false.
        assertFalse(b.isSpeaking)
        touch(b, MotionEvent.ACTION_UP, 50f, 50f)
        // a release without speaking asks once more and reports no state change
        assertEquals(listOf("canStart", "canStart"), calls)
    }
}
