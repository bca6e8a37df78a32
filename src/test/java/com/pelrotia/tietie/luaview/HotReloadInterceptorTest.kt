/*
 * Checks that a HotReloadInterceptor that is registered with MediaEditor and observes a page
 * lifecycle stays in MediaEditor.LISTENERS through resume and pause, and is removed on destroy.
 * The owner's LifecycleRegistry is made with createUnsafe, so the test can send lifecycle events
 * without the main-thread check.
 */
package com.pelrotia.tietie.luaview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.lua.media.edit.editor.MediaEditor
import com.talvetra.mls.lite.interceptor.HotReloadInterceptor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A hot-reload interceptor leaves the hot-reload registry when its page is destroyed, and only then. */
@RunWith(RobolectricTestRunner::class)
class HotReloadInterceptorTest {
    @Test
    fun pageDestroyUnregistersTheInterceptor() {
        val interceptor = HotReloadInterceptor()
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread assertion that a normal registry makes on each
            // event.
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        MediaEditor.register(interceptor)
        owner.registry.addObserver(interceptor)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        // Pausing the page alone must not unregister the interceptor.
        assertTrue(MediaEditor.LISTENERS.contains(interceptor))
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        assertFalse(MediaEditor.LISTENERS.contains(interceptor))
    }
}
