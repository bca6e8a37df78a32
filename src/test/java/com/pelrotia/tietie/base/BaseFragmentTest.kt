/*
 * Hosts a small BaseFragment subclass in a plain activity to check two behaviours. Fields marked
 * @BundleKey are filled from the fragment's arguments, and the view is built once. findFragment
 * walks from a given fragment up through its parents to the first fragment of a class.
 */
package com.pelrotia.tietie.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bundle.BundleKey
import app.ui.binding.TextDialogBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    /**
     * The binding is made from plain views, so nothing is inflated. initViewRuns counts the calls
     * to initView.
     */
    class ArgsFragment : BaseFragment<TextDialogBinding>() {
        @BundleKey("count") var count: Int = 0
        /**
         * No key is given, so the field name serves as the key.
         */
        @BundleKey var name: String? = "none"
        /**
         * This key is absent from the arguments, so the initial value must survive.
         */
        @BundleKey("missing") var kept: String = "default"
        var initViewRuns = 0

        override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): TextDialogBinding {
            val c = inflater.context
            return TextDialogBinding(LinearLayout(c), TextView(c), TextView(c), TextView(c), TextView(c))
        }

        override fun initView() {
            initViewRuns++
        }
    }

    @Test
    fun argumentsFillTheAnnotatedFieldsOnAttachAndTheViewIsBuiltOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ArgsFragment().apply {
            arguments = Bundle().apply {
                putInt("count", 7)
                putString("name", "tie")
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()

        assertEquals(7, fragment.count)
        // an empty key falls back to the field name; an absent key keeps the field's value
        assertEquals("tie", fragment.name)
        assertEquals("default", fragment.kept)
        // initView ran exactly once, and the root of the cached binding is the fragment's view.
        assertEquals(1, fragment.initViewRuns)
        assertTrue(fragment.hasCachedBinding)
        assertSame(fragment.viewBinding.root, fragment.view)
    }

    @Test
    fun findFragmentWalksUpTheParents() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = ArgsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        val child = ArgsFragment()
        parent.childFragmentManager.beginTransaction().add(child, "child").commitNow()

        // The search starts at the given fragment itself, so a match there is returned. Starting
        // from the parent returns the parent, and a null start gives null.
        assertSame(child, child.findFragment(child, ArgsFragment::class.java))
        assertSame(parent, child.findFragment(child.parentFragment, ArgsFragment::class.java))
        assertEquals(null, child.findFragment(null, ArgsFragment::class.java))
    }
}
