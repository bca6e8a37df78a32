/*
 * Checks that the test application is an AppApplication that fills the two context holders, and
 * exercises CommonTextDialog and CommonPicDialog on a FragmentActivity built for each test. Each
 * dialog is configured through its properties and shown with the activity's fragment manager. The
 * main looper is idled after show and after each click, so the fragment transactions run before
 * the view bindings and isAdded are checked.
 */
package com.pelrotia.tietie.common

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.context.AppContextHolder
import com.pelrotia.tietie.AppApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CommonDialogsTest {
    /**
     * A fresh activity per test instance, used only as the host of the dialogs' fragment manager.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun theApplicationSetsTheContextHolders() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppApplication)
        assertSame(app, AppContextHolder.context)
        assertSame(app, AppContextHolder.getContext())
        // The push library's AppContext must hold the same application object.
        assertSame(app, com.talvetra.push.util.AppContext.getContext())
    }

    @Test
    fun textDialogShowsItsTextsAndConfirmRunsTheCallbackThenDismisses() {
        var confirmed = 0
        var cancelled = 0
        val dialog = CommonTextDialog().apply {
            title = "标题"
            content = "内容"
            confirmCallback = { confirmed++ }
            cancelCallback = { cancelled++ }
        }
        dialog.show(activity.supportFragmentManager, "text")
        ShadowLooper.idleMainLooper()
        assertEquals("标题", dialog.viewBinding.tvTitle.text.toString())
        assertEquals("内容", dialog.viewBinding.tvContent.text.toString())
        // The confirm text is never set here, so 确认 is the dialog's default.
        assertEquals("确认", dialog.viewBinding.tvConfirm.text.toString())

        // Confirm runs only confirmCallback and then dismisses the dialog, which is no longer
        // added afterwards.
        dialog.viewBinding.tvConfirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, confirmed)
        assertEquals(0, cancelled)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun picDialogHidesIconAndKeepsCancelsPlaceWhenCancelIsOff() {
        var cancelled = 0
        val dialog = CommonPicDialog().apply {
            // An iconRes of -1 hides the icon: GONE.
            iconRes = -1
            // With showCancel off, tvCancel is INVISIBLE, keeping its place in the layout, and a
            // click on it still runs onCancelListener and dismisses.
            showCancel = false
            onCancelListener = { cancelled++ }
        }
        dialog.show(activity.supportFragmentManager, "pic")
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, dialog.viewBinding.ivIcon.visibility)
        assertEquals(View.INVISIBLE, dialog.viewBinding.tvCancel.visibility)
        // No title was set, so 提示 is the default.
        assertEquals("提示", dialog.viewBinding.tvTitle.text.toString())

        dialog.viewBinding.tvCancel.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, cancelled)
        assertFalse(dialog.isAdded)
    }
}
