/*
 * Calls onShow on a LuaView when it is attached to a window, gated by lifecycle state. As a
 * lifecycle observer it records whether the source is a Fragment and whether ON_RESUME has
 * occurred. Outside a fragment onShow runs on every attach; inside one, only after a resume.
 */
package com.talvetra.mls.lite

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.talvetra.mls.`fun`.globals.LuaView

class LuaViewAttachListener : View.OnAttachStateChangeListener, LifecycleEventObserver {
  private var attachedToFragment = false
  /**
   * Never reset, so after the first resume every later attach shows the view.
   */
  private var resumed = false
  override fun onViewAttachedToWindow(view: View) {
    if (view is LuaView) {
      if (attachedToFragment) {
        if (resumed) {
          view.onShow()
        }
      } else {
        view.onShow()
      }
    }
  }

  override fun onViewDetachedFromWindow(v: View) {}

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (source is Fragment) {
      attachedToFragment = true
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      resumed = true
    }
  }
}
