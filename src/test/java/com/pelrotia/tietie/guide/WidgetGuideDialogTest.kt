package com.pelrotia.tietie.guide

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.route.GotoRequest
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.guide.node.WidgetGuideDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The install-widget goto shows the widget guide; its add button sends the user to the home screen to place the widget. */
@RunWith(RobolectricTestRunner::class)
class WidgetGuideDialogTest {
    @Test
    fun installWidgetGotoShowsTheGuideWhoseAddButtonGoesHome() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(GotoRequest.GotoExecutor("""[小组件|InstallWidgetPage|{"source":"setting_page","toast":"添加小组件"}]""", activity).execute())
        val fm = activity.supportFragmentManager
        Screens.idleUntil { fm.fragments.any { it is WidgetGuideDialog } }
        val dialog = fm.fragments.filterIsInstance<WidgetGuideDialog>().single()
        assertEquals("添加小组件", ShadowToast.getTextOfLatestToast())
        // a second goto while it shows opens no second guide
        GotoRequest.GotoExecutor("""[小组件|InstallWidgetPage|{"source":"setting_page"}]""", activity).execute()
        Screens.idleUntil(300) { false }
        assertEquals(1, fm.fragments.count { it is WidgetGuideDialog })

        dialog.viewBinding.titleText.performClick() // the add button
        Screens.idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        val home = generateSequence { shadowOf(activity).nextStartedActivity }.last()
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertNull("the guide can be shown again", WidgetGuideDialog.currentLogSource)
    }
}
