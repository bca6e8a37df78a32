/*
 * Passes each script request unchanged to the next link of the chain. As a lifecycle observer, it
 * also unregisters itself from HotReloadManager when the owner is destroyed.
 */
package com.talvetra.mls.lite.interceptor

import app.lua.media.edit.editor.MediaEditor as HotReloadManager
import app.lua.view.chain.RealInterceptorChain
import app.lua.view.chain.ScriptResult
import app.lua.view.chain.api.Interceptor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class HotReloadInterceptor : Interceptor, HotReloadManager.LifecycleListener, LifecycleEventObserver {
  override fun intercept(chain: Interceptor.Chain): ScriptResult {
    // The cast requires the chain to be a RealInterceptorChain.
    val interceptor = (chain as RealInterceptorChain)
    return interceptor.proceed(interceptor.request())
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    // In the androidx enum order, ordinal 5 is ON_DESTROY.
    if (event.ordinal == 5 /*Lifecycle.Event.ON_DESTROY.ordinal*/) {
      HotReloadManager.unregister(this)
    }
  }
}
