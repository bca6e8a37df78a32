/*
 * Requests contacts through ContactHelper on a Robolectric activity, then checks the
 * PermissionDialog it brings up. The dialog must show the contacts reason text, its window gravity
 * must be TOP, and the static showing flag must be set. PermissionDialog keeps showing and
 * hideScheduled in static fields, so the @After method clears both before the next test runs.
 */
package com.pelrotia.tietie.view

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import app.friend.ContactHelper
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Asking for a permission shows the reason at the top of the screen while the system asks. */
@RunWith(RobolectricTestRunner::class)
class PermissionDialogTest {
    @After
    fun reset() {
        PermissionDialog.showing = false
        PermissionDialog.hideScheduled = false
    }

    @Test
    fun contactsRequestShowsItsReasonOnTop() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ContactHelper(activity).requestContacts(object : ContactHelper.ContactCallback {
            override fun onResult(isFinished: Boolean) {}
        }, false)
        val fm = activity.supportFragmentManager
        // The dialog is added after the request call returns, so the looper is idled until it
        // shows up in the fragment manager.
        Screens.idleUntil { fm.fragments.any { it is PermissionDialog } }
        val dialog = fm.fragments.filterIsInstance<PermissionDialog>().single()
        assertEquals(activity.getString(R.string.permission_contacts_recommend),
            dialog.requireView().findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        // Gravity is read from the dialog window's layout attributes, which is what places the
        // reason at the top while the system prompt shows.
        assertEquals(Gravity.TOP, dialog.dialog!!.window!!.attributes.gravity)
        assertTrue(PermissionDialog.showing)
    }
}
