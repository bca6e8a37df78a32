/*
 * Inflates the full-screen web layout and wraps its root and web view container in a
 * RelativeFrameAltBinding; if the container is missing, the exception names its resource ID.
 */
package com.pelrotia.tietie.mk

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.ui.binding.RelativeFrameAltBinding
import com.pelrotia.tietie.R

object FullMKWebBindingInflater : (LayoutInflater) -> RelativeFrameAltBinding {
  override operator fun invoke(layoutInflater: LayoutInflater): RelativeFrameAltBinding {
    val root = layoutInflater.inflate(R.layout.activity_full_mk_web, null, false)
    val i = R.id.web_view_container
    val webViewContainer = root.findViewById<FrameLayout>(i)

    if (webViewContainer != null) {
      // The cast assumes the layout root is a RelativeLayout.
      return RelativeFrameAltBinding(root as RelativeLayout, webViewContainer)
    }
    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(i)}")
  }
}
