/*
 * Base for Material bottom-sheet dialogs built on a view binding. onAttach stores the context and
 * host and calls initData before any view exists; onCreate applies the BottomSheetDialog style;
 * onStart makes the sheet container transparent and expanded. After the view is created, a posted
 * task sets the peek height and initView runs.
 */
package com.pelrotia.tietie.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R

abstract class BaseBottomSheetFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Null until onStart finds design_bottom_sheet; updatePeekHeight skips its work while this is
     * null.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    lateinit var mContext: Context
    /**
     * Null when the context is not a FragmentActivity.
     */
    var callbackHost: FragmentActivity? = null
    lateinit var viewBinding: VB


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is FragmentActivity) {
            callbackHost = context
        }
        // Called from onAttach, so initData runs before viewBinding is assigned in onCreateView.
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.BottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = createViewBinding(inflater, container)
        return viewBinding.root
    }


    override fun onStart() {
        super.onStart()
        dialog?.run {
            val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(UIUtils.getColor(R.color.transparent))
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the root has a laid-out height to use as the default peek height.
        viewBinding.root.post { updatePeekHeight(this) }
        initView()
    }

    protected open fun initData() {

    }

    protected abstract fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): VB

    protected abstract fun initView()

    protected open fun getPeekHeight() = 0

    companion object {
        private fun updatePeekHeight(fragment: BaseBottomSheetFragment<*>) {
            fragment.bottomSheetBehavior?.let { layout ->
                layout.peekHeight = if (fragment.getPeekHeight() == 0) {
                    fragment.viewBinding.root.height
                } else fragment.getPeekHeight()
            }
        }
    }

}
