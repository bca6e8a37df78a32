package com.talvetra.mls.lite.interceptor

import app.lua.view.HotReloadManager
import app.lua.view.chain.RealInterceptorChain
import app.lua.view.chain.model.Response
import app.lua.view.chain.api.Interceptor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class HotReloadInterceptor : Interceptor, HotReloadManager.Listener, LifecycleEventObserver {
  /**
   * Passes the request on unchanged. The chain must be a RealInterceptorChain or the cast throws.
   */
  override fun intercept(chain: Interceptor.Chain): Response {
    val interceptor = (chain as RealInterceptorChain)
    return interceptor.proceed(interceptor.request)
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    // Unregistering on destroy releases this listener from HotReloadManager.
    if (event.ordinal == 5 /*Lifecycle.Event.ON_DESTROY.ordinal*/) {
      HotReloadManager.unregister(this)
    }
  }
}
