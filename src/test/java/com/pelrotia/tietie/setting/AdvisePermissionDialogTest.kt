package com.pelrotia.tietie.setting

import androidx.appcompat.app.AppCompatActivity
import app.route.GotoRequest
import app.storage.kv.KvFacade
import app.util2.lastClickTime
import com.pelrotia.tietie.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The feedback goto first asks for the user's consent; once given, the goto opens the feedback page itself. */
@RunWith(RobolectricTestRunner::class)
class AdvisePermissionDialogTest {
    @After
    fun reset() {
        KvFacade.removeGlobal("agree_help_permission_key")
    }

    @Test
    fun feedbackOpensOnlyAfterTheConsentIsTicked() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertTrue(GotoRequest.GotoExecutor("[反馈|ProductRecommendationsPage|{}]", activity).execute())
        val fm = activity.supportFragmentManager
        Screens.idleUntil { fm.fragments.any { it is AdvisePermissionDialog } }
        val dialog = fm.fragments.filterIsInstance<AdvisePermissionDialog>().single()
        lastClickTime = 0L
        dialog.viewBinding.tvAgree.performClick()
        assertEquals("请同意用户授权协议", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)

        dialog.viewBinding.checkPermission.isChecked = true
        lastClickTime = 0L
        dialog.viewBinding.tvAgree.performClick()
        Screens.idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        assertEquals(AdviseActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
