/*
 * Checks CompleteSchoolDialog.showIfNeeded under the conditions the test sets: a session id,
 * Prefs.isUploading true, the school switch on and the Lua switch at 0. The first call shows the
 * sheet and records the last-shown time. Because of that record, a second call in the same gap
 * returns false. Tapping agree starts an activity whose InitData extra carries the guide's source,
 * and then closes the sheet. Reset removes every global key and flag the test set, including the
 * last-shown time, so the gap does not carry into other tests.
 */
package com.pelrotia.tietie.guide

import androidx.fragment.app.FragmentActivity
import app.login.UserKt
import app.storage.kv.KvFacade
import app.util2.Prefs
import app.util2.lastClickTime
import com.pelrotia.tietie.Screens
import com.talvetra.mls.InitData
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A post sent without a school offers to fill it in (once in the configured gap); agreeing opens the school page. */
@RunWith(RobolectricTestRunner::class)
class CompleteSchoolDialogTest {
    @After
    fun reset() {
        Prefs.isUploading = false
        UserKt.setSessionId("")
        KvFacade.removeGlobal("school_switch_on")
        KvFacade.removeGlobal("last_show_complete_school_dialog_time")
        KvFacade.removeGlobal("config_v2_sp_82_lua_switch")
    }

    @Test
    fun publishingWithoutASchoolOffersItOnceAndAgreeOpensTheSchoolPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UserKt.setSessionId("s-school") // a signed-in user publishing
        Prefs.isUploading = true
        KvFacade.putGlobal("school_switch_on", true)
        KvFacade.putGlobal("config_v2_sp_82_lua_switch", 0) // the native sheet, not the Lua page
        // A true result means the call chose to show the sheet. The fragment itself is added
        // asynchronously, so the test waits for it next.
        assertTrue(CompleteSchoolDialog.showIfNeeded(activity))
        val fm = activity.supportFragmentManager
        Screens.idleUntil { fm.fragments.any { it is CompleteSchoolDialog } }
        val dialog = fm.fragments.filterIsInstance<CompleteSchoolDialog>().single()
        assertFalse("not again within the gap", CompleteSchoolDialog.showIfNeeded(activity))

        // Resetting the click guard makes sure the agree tap is not dropped as a repeat.
        lastClickTime = 0L
        dialog.viewBinding.tvAgree.performClick()
        val page = shadowOf(activity).nextStartedActivity
        // The started activity's InitData field b must name the guide source
        // "no_school_publish_guide".
        assertTrue(page.getParcelableExtra<InitData>("__INIT_DATA")!!.b.contains("no_school_publish_guide"))
        Screens.idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }
}
