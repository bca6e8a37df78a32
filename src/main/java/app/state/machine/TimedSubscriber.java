/*
 * Observer that turns a stream of numeric ticks into Listener callbacks for one keyed runnable of
 * a StateHandler. Once the handler has exited, each further value just cancels that runnable.
 * Errors are reported as a timeout, and completion is ignored.
 */
package app.state.machine;

import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;

public final class TimedSubscriber extends DisposableObserver<Object> {

    public final StateHandler handler;
    public final boolean repeat;
    public final int maxCount;
    public final String runnableKey;
    public final StateHandler.Listener listener;

    public TimedSubscriber(
            final StateHandler handler,
            final String runnableKey,
            final boolean repeat,
            final StateHandler.Listener listener,
            final int maxCount) {
        this.handler = handler;
        this.repeat = repeat;
        this.maxCount = maxCount;
        this.runnableKey = runnableKey;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");

        listener.onTimeout();
    }

    @Override
    public void onNext(Object o) {
        long curr = ((Number) o).longValue();

        // Exceptions from cancelling are swallowed so that a late tick after a transition cannot
        // fail the stream.
        if (handler.exited.get()) {
            try {
                handler.cancelRunnable(runnableKey);
            } catch (Exception ignored) {
            }

            return;
        }

        if (repeat) {
            listener.onTick(curr);
        } else {
            // In one-shot mode, values below maxCount tick and any later value times out. With
            // maxCount 3, values 0, 1 and 2 tick, while 3 and every value after it call onTimeout.
            if (curr < maxCount) {
                listener.onTick(curr);
            } else {
                listener.onTimeout();
            }
        }
    }

    @Override
    public void onComplete() {
    }
}
