/*
 * Registers itself on the owner's lifecycle when built and holds the observer only weakly. On the
 * owner's destroy event it calls the observer's onDestroy, if the observer is still reachable,
 * then unregisters itself.
 */
package com.talvetra.svgaplayer.lifecycle

import android.util.Log

import java.lang.ref.WeakReference

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class ObserveWrapper(owner: LifecycleOwner, observer: OnLifecycleEventObserver) : LifecycleObserver {

    /**
     * A weak reference so this wrapper never keeps the observer alive; once collected, onDestroy
     * is skipped.
     */
    private val observeRef = WeakReference(observer)

    var owner: LifecycleOwner = owner

    init {
        this.owner.lifecycle.addObserver(this)
    }

    /**
     * Removes from whatever owner is set now, which may not be the owner registered in init.
     */
    fun detachObserve() {
        owner.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyEvent() {
        Log.d("lclc_", "${hashCode()} ::: ObserveWrapper onDestroyEvent:${observeRef.get()}")
        observeRef.get()?.onDestroy()
        detachObserve()
    }

}
