/*
 * A Handler on the main looper whose owner can be garbage-collected while messages are still
 * queued.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Main-thread handler that holds its owner weakly. */
public class WeakContextHandler<T> extends Handler {
    private final WeakReference<T> reference;

    public WeakContextHandler(T owner) {
        super(Looper.getMainLooper());
        reference = new WeakReference<>(owner);
    }

    /**
     * Returns null once the owner is collected, so callers must check it.
     */
    public T getReference() {
        return reference.get();
    }
}
