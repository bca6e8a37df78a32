/*
 * Drives WidgetGuideActivity through Robolectric, started with a "from" extra that decides whether
 * the back arrow shows. One test taps the bottom button through every step and checks what the
 * last tap starts. The other jumps to a step through its tab.
 */
package com.pelrotia.tietie.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.R
import com.pelrotia.tietie.guide.pip.VideoGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The three-step widget guide: its steps, and the last one handing on to the main screen. */
@RunWith(RobolectricTestRunner::class)
class WidgetGuideActivityTest {
    /**
     * setup() runs the activity through create, start and resume, so its views and pager exist
     * before the first click.
     */
    private fun start(from: String) = Robolectric.buildActivity(WidgetGuideActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WidgetGuideActivity::class.java).putExtra("from", from)).setup().get()

    @Test
    fun theBottomButtonWalksTheStepsThenOpensMainAndTheVideoGuide() {
        val activity = start("setting")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivBack).visibility)
        val bottom = activity.findViewById<TextView>(R.id.tv_bottom_btn)
        // Two taps move from the first page to the third. The main looper is then idled so the
        // page change, the button text and the step colours settle before they are read.
        bottom.performClick()
        bottom.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("去安装", bottom.text.toString())
        assertEquals(0xff1a1b23.toInt(), activity.findViewById<TextView>(R.id.tv_step3).currentTextColor)
        assertEquals(0x3fffffff, activity.findViewById<TextView>(R.id.tv_step1).currentTextColor)

        bottom.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // generateSequence keeps calling nextStartedActivity until it returns null, so every
        // activity the last tap queued is collected and keyed by class name.
        val started = generateSequence { app.nextStartedActivity }.associateBy { it.component?.className }
        assertEquals("widget", started[MainActivity::class.java.name]?.getStringExtra("from"))
        assertTrue("no widget yet: the video guide follows", VideoGuideActivity::class.java.name in started)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aStepTabJumpsToItsPageAndTheBackStaysHiddenAfterRegistering() {
        val activity = start("from_register")
        // With "from_register" the back arrow is gone, where the "setting" start above shows it.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivBack).visibility)
        activity.findViewById<View>(R.id.tv_step2).performClick()
        ShadowLooper.idleMainLooper()
        // The step tab only posts the page change, so the looper is idled first. Page index 1 is
        // the second step.
        assertEquals(1, activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager).currentItem)
        assertEquals("下一步", activity.findViewById<TextView>(R.id.tv_bottom_btn).text.toString())
    }
}
