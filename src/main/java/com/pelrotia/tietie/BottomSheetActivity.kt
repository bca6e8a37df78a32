/*
 * Builds this bottom sheet's binding by hand from the test bottom-sheet layout, binding the top
 * indicator and the content frame. It then gives that frame to the base class as the draggable
 * content.
 */
package com.pelrotia.tietie

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetActivity
import app.ui.binding.BottomDragBinding3
import app.ui.binding.TopIndicatorBinding
import com.pelrotia.tietie.base.BottomDragLayout

class BottomSheetActivity : BaseBottomSheetActivity<BottomDragBinding3>() {
    override fun init() {

    }

    /**
     * Checks dialog_top first and then fl_content, and throws with the resource name of the first
     * one missing. The root view is cast to BottomDragLayout, so the layout's root must be one.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_test_bottom_sheet, null, false)
        var missingId = R.id.dialog_top
        val dialogTop = view.findViewById<View>(R.id.dialog_top)
        if (dialogTop != null) {
            val topBinding = TopIndicatorBinding.bind(dialogTop)
            val content = view.findViewById<FrameLayout>(R.id.fl_content)
            if (content != null) {
                return BottomDragBinding3(view as BottomDragLayout, topBinding, content)
            }
            missingId = R.id.fl_content
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getDragContentView(): ViewGroup {
       // Returns the fl_content frame that createBinding bound.
       return viewBinding.frameLayout
    }
}
