/*
 * Checks when LuaViewAttachListener shows a LuaView, counted by shownCount. With no fragment
 * lifecycle event seen, attaching the view shows it at once. Once a fragment's events arrive,
 * showing is held back until the fragment has resumed.
 */
package com.talvetra.mls.lite

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.talvetra.mls.`fun`.globals.LuaView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LuaViewAttachListenerTest {
    private val view = LuaView(RuntimeEnvironment.getApplication())

    @Test
    fun pageOutsideAFragmentIsShownOnAttach() {
        LuaViewAttachListener().onViewAttachedToWindow(view)
        assertEquals(1, view.shownCount)
    }

    @Test
    fun pageInAFragmentWaitsForResume() {
        val listener = LuaViewAttachListener()
        val fragment = Fragment()
        // ON_START alone does not count as resumed, so the attach below must not show the view.
        listener.onStateChanged(fragment, Lifecycle.Event.ON_START)
        listener.onViewAttachedToWindow(view)
        assertEquals(0, view.shownCount)
        listener.onStateChanged(fragment, Lifecycle.Event.ON_RESUME)
        listener.onStateChanged(fragment, Lifecycle.Event.ON_PAUSE)
        listener.onViewAttachedToWindow(view)
        // Across resume, pause and a second attach, the view is shown exactly once in total.
        assertEquals(1, view.shownCount)
    }
}
