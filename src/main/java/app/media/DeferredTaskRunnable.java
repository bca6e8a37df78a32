/*
 * Wraps the manager's deferred-task handler as a Runnable, so it can run wherever a Runnable is
 * accepted.
 */
package app.media;

public class DeferredTaskRunnable implements Runnable {
        public final MediaCameraManager impl;
        public DeferredTaskRunnable(final MediaCameraManager wm) {
            this.impl = wm;
        }

        @Override
        public void run() {
            impl.handleDeferredTask();
        }
    }
