/*
 * Places a CameraFragment in an activity and meets every condition for the school guide. Those
 * conditions are a post to all friends, the school switch on, Prefs.isReady true and the Lua
 * switch at 0. The first showSchoolGuideIfNeeded call shows SchoolGuideDialog. Because the show
 * time is recorded, a second call in the same gap returns false, and the agree button then closes
 * the dialog. Reset clears the flag and the three global keys.
 */
package com.pelrotia.tietie.guide

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.storage.kv.KvFacade
import app.util2.Prefs
import app.util2.lastClickTime
import app.visibility.AllFriendsOption
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.camera.CameraFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A post to all friends, by a user whom the school switch covers, first offers the school guide (once in its gap). */
@RunWith(RobolectricTestRunner::class)
class SchoolGuideDialogTest {
    @After
    fun reset() {
        // Each flag and key the test sets is global, so it is reset here for later tests.
        Prefs.isReady = false
        KvFacade.removeGlobal("school_switch_on")
        KvFacade.removeGlobal("config_v2_sp_82_lua_switch")
        KvFacade.removeGlobal("show_school_guide_dialog_time")
    }

    @Test
    fun cameraOffersTheSchoolGuideOnceAndItsAgreeCloses() {
        // Camera permission is granted before the fragment starts, so CameraFragment runs with
        // access already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = CameraFragment()
        // commitNow adds the fragment at once, not on a later frame.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // The one-second wait lets the fragment finish starting, so publishViewModel is set before
        // the !! on the next line.
        Screens.idleUntil(1000) { false }
        // Setting the visibility to all friends is what makes the post qualify for the guide.
        home.publishViewModel!!.options.value = AllFriendsOption.INSTANCE
        KvFacade.putGlobal("school_switch_on", true)
        Prefs.isReady = true
        KvFacade.putGlobal("config_v2_sp_82_lua_switch", 0) // the native sheet, not the Lua page

        assertTrue(home.showSchoolGuideIfNeeded())
        val fm = activity.supportFragmentManager
        Screens.idleUntil { fm.fragments.any { it is SchoolGuideDialog } }
        val dialog = fm.fragments.filterIsInstance<SchoolGuideDialog>().single()
        assertFalse("not again within the gap", home.showSchoolGuideIfNeeded())
        lastClickTime = 0L
        // The agree view is found by its id in the dialog's own view.
        dialog.requireView().findViewById<View>(R.id.tvAgree).performClick()
        Screens.idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }
}
