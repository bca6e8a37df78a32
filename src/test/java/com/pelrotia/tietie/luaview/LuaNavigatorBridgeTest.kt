/*
 * Puts bare activities into TopActivityTracker.activities in opening order, some of them titled
 * through TitledActivity, and then calls closeToLuaPageFinished through its engine wrapper. The
 * tracker list is shared static state, so it is cleared both before and after each test.
 */
package com.pelrotia.tietie.luaview

import android.app.Activity
import app.lifecycle.TopActivityTracker
import com.pelrotia.tietie.luaview.ud.lt.SINavigatorExtends_udwrapper
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.luaj.vm2.Globals
import org.luaj.vm2.LuaString
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The navigator bridge that Lua pages call. */
@RunWith(RobolectricTestRunner::class)
class LuaNavigatorBridgeTest {
    /** A page with a title, as a Lua page is. */
    class TitledPage : Activity(), TopActivityTracker.TitledActivity {
        /**
         * Mutable so page() can set the title after the activity is created.
         */
        var title = ""
        override fun getPageTitle() = title
    }

    @Before
    @After
    fun clear() = TopActivityTracker.activities.clear()

    /**
     * A null title gives a plain activity and any other a TitledPage; each one is added once to
     * the end of the tracker list, in opening order, and only create() is run.
     */
    private fun page(title: String?): Activity {
        val activity = if (title == null) Robolectric.buildActivity(Activity::class.java).create().get()
        else Robolectric.buildActivity(TitledPage::class.java).create().get().also { it.title = title }
        if (!TopActivityTracker.activities.contains(activity)) TopActivityTracker.activities.add(activity)
        return activity
    }

    @Test
    fun closeToLuaPageFinishesThePagesOpenedAfterIt() {
        val home = page(null)
        val target = page("Profile of Ann")
        val above = listOf(page(null), page("Settings"))
        // As the engine calls it: the Lua object through its wrapper.
        val navigator = SINavigatorExtends_udwrapper(Globals().L, arrayOf())
        // "Profile" picks the page titled "Profile of Ann"; the call returns true and every page
        // added after that one is finished, titled or not.
        assertTrue(navigator.closeToLuaPageFinished(arrayOf(LuaString.i("Profile")))[0].toBoolean())
        assertTrue(above.all { it.isFinishing })
        // The matched page and the page below it stay open.
        assertFalse(home.isFinishing || target.isFinishing)
        // No title matches "Nowhere", so the call returns false.
        assertFalse(navigator.closeToLuaPageFinished(arrayOf(LuaString.i("Nowhere")))[0].toBoolean())
    }
}
