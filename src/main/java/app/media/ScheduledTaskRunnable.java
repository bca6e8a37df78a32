/*
 * Wraps the manager's scheduled-task handler as a Runnable, so it can run wherever a Runnable is
 * accepted.
 */
package app.media;

public class ScheduledTaskRunnable implements Runnable {
        public final MediaCameraManager impl;
        public ScheduledTaskRunnable(final MediaCameraManager wm) {
            this.impl = wm;
        }

        @Override
        public void run() {
            impl.handleScheduledTask();
        }
    }
