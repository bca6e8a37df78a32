package app.base

import androidx.lifecycle.Observer

/** A value that LiveData hands on once: a later observer (after a rotation) doesn't get it again. */
class Event<out T>(val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}

/** Observes Events, calling [onEventUnhandledContent] once for each. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
