/*
 * Hosts single fragments in a bare Robolectric activity to test two things: the text input's
 * confirm and back handlers, and the emoji paper that a camera adds when its option carries an
 * emoji. The global click timestamp is reset after each test.
 */
package com.pelrotia.tietie.camera

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.camera.action.CameraViewModel
import com.pelrotia.tietie.camera.pager.RealMojiPaperFragment
import com.pelrotia.tietie.camera.view.InputTextFragment
import com.pelrotia.tietie.single.EmojiModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The text input's own handlers, and the emoji paper a camera for an emoji shows. */
@RunWith(RobolectricTestRunner::class)
class CameraTextAndPaperTest {
    @After
    fun resetThrottle() {
        // Zeroed so the next test's first click is not throttled.
        app.util2.lastClickTime = 0L
    }

    @Test
    fun typedTextEnablesConfirmAndBackClosesTheInput() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var finished = false
        // The view model and finish callback are set before the fragment is added, so they are in
        // place when its view is created.
        val input = InputTextFragment().apply {
            viewModel = CameraViewModel()
            onFinished = { finished = true }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, input).commitNow()
        // Idles the main looper so posted view setup runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(input.viewBinding.tvConfirm.isEnabled)
        input.viewBinding.etInput.setText("你好")
        assertTrue(input.viewBinding.tvConfirm.isEnabled)
        // Text of only spaces disables confirm again, so enabling depends on trimmed text, not raw
        // length.
        input.viewBinding.etInput.setText("   ")
        assertFalse(input.viewBinding.tvConfirm.isEnabled)

        // Zeroed right before the click so the throttle cannot drop it.
        app.util2.lastClickTime = 0L
        input.viewBinding.ivBack.performClick()
        assertTrue(finished)
    }

    @Test
    fun aCameraForAnEmojiShowsThatEmoji() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val option = CameraOption.Builder().apply {
            // An emoji model plus a second id; a camera built from this option must add the emoji
            // paper.
            realMoji = CameraOption.RealMojiBusiness(EmojiModel(emojiId = "e1", emojiImg = "https://cdn.example/e1.png"), "f1")
        }.build()
        val camera = SingleCameraFragment.newInstance(option)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, camera).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val paper = camera.childFragmentManager.fragments.filterIsInstance<RealMojiPaperFragment>().single()
        // Matching ids show the paper was added into the frame3 container.
        assertEquals(camera.viewBinding.frame3.id, paper.id)
        assertTrue(paper.viewBinding.image.isShown)
    }
}
