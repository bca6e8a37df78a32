/*
 * Inflates the dialog web layout and builds a BottomDragBinding from its top indicator, content
 * frame and web view container. i is updated before each lookup, so the exception names the first
 * missing view. The root must be a BottomDragLayout, or the cast fails.
 */
package com.pelrotia.tietie.mk

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.BottomDragBinding
import app.ui.binding.TopIndicatorBinding
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BottomDragLayout

object DialogMKWebBindingInflater : (LayoutInflater) -> BottomDragBinding {
  override operator fun invoke(layoutInflater: LayoutInflater): BottomDragBinding {
    val root = layoutInflater.inflate(R.layout.activity_dialog_mk_web, null, false)
    var i = R.id.dialog_top
    val dialogTop = root.findViewById<View>(i)

    if (dialogTop != null) {

      // The top view is wrapped in its own TopIndicatorBinding instead of being passed as a plain
      // view.
      val topIndicatorHolder = TopIndicatorBinding.bind(dialogTop)

      i = R.id.fl_content
      val frameContent = root.findViewById<FrameLayout>(i)

      if (frameContent != null) {

        i = R.id.web_view_container
        val webViewContainer = root.findViewById<FrameLayout>(i)

        if (webViewContainer != null) {
          return BottomDragBinding(root as BottomDragLayout, topIndicatorHolder, frameContent,
              webViewContainer)
        }
      }
    }
    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(i)}")
  }
}
