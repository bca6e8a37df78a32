/*
 * Opens the school camera through a SchoolReleasePage goto and waits until its camera fragment can
 * capture. It then sets the prop position to 1, waits for captureMode 1 and taps the text button.
 * The EditTextFragment that appears in flExtraFrame takes typed text. Tapping its panel container
 * must close the editor, put the text on the sticker panel and hide the bottom frame.
 */
package com.pelrotia.tietie.school

import android.Manifest
import android.app.Activity
import android.view.View
import app.route.GotoRequest
import app.ui.binding.ChatInputBinding2
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.camera.view.EditTextFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The school camera (goto SchoolReleasePage): its text button over a shot opens the text editor, whose text goes on the shot. */
@RunWith(RobolectricTestRunner::class)
class SchoolPublishActivityTest {
    @After
    fun reset() {
        // Click handlers debounce on this shared timestamp; clearing it after each test keeps the
        // next test's first click from being dropped.
        app.util2.lastClickTime = 0L
    }

    @Test
    fun textTypedOverAShotBecomesItsStickerText() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(GotoRequest.GotoExecutor("""{"pageName":"SchoolReleasePage","param":{"source":"school_feed","showType":""}}""", from).execute())
        val school = Robolectric.buildActivity(SchoolPublishActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val camera = school.cameraFragment!!
        Screens.idleUntil { camera.view != null && camera.fragmentViewModel.canCapture }
        camera.propViewModel.propPositionLive.value = 1
        Screens.idleUntil { camera.captureMode == 1 }

        // Reset right before each click so the debounce on lastClickTime cannot swallow it,
        // however recent the previous click was.
        app.util2.lastClickTime = 0L
        camera.stickerDoodlePanel!!.textButton.performClick()
        // A lambda rather than a value, so each wait reads the fragment manager again; the editor
        // is added after the click and removed when it closes.
        val editor = { school.supportFragmentManager.findFragmentById(R.id.flExtraFrame) as? EditTextFragment }
        Screens.idleUntil { editor()?.view != null }
        val input = editor()!!.viewBinding as ChatInputBinding2
        input.inputEdit.setText("周末去爬山")
        app.util2.lastClickTime = 0L
        input.panelContainer.performClick()
        // Waits for both the text on the panel and the editor's removal, since either may happen
        // first.
        Screens.idleUntil { camera.stickerDoodlePanel!!.getStickerText().isNotEmpty() && editor() == null }
        assertEquals("周末去爬山", camera.stickerDoodlePanel!!.getStickerText())
        assertEquals(View.GONE, school.viewBinding.bottomFrame.visibility)
    }
}
