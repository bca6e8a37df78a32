/*
 * Base dialog fragment that inflates a view binding, calls initView once the view exists, and in
 * onStart stretches its window to full screen with a transparent background; the default theme
 * comes from getTheme.
 */
package com.pelrotia.tietie.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.pelrotia.tietie.R

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    lateinit var viewBinding: VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = createViewBinding(inflater, container)
        return viewBinding.root
    }

    /**
     * Subclasses that override onStart must call super, or the window is neither resized to full
     * screen nor made transparent.
     */
    @CallSuper
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    protected abstract fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): VB

    protected abstract fun initView()

    override fun getTheme() = R.style.fragment_dialog_style

    /**
     * Checks fragment itself first, then each parentFragment upward, and returns the first
     * instance of clazz; returns null when fragment is null or nothing matches.
     */
    fun <T> findParentFragment(fragment: Fragment?, clazz: Class<T>): T? {
        if (clazz.isInstance(fragment)) {
            return clazz.cast(fragment)
        }
        if (fragment?.parentFragment != null) {
            return findParentFragment(fragment.parentFragment, clazz)
        }
        return null
    }
}
