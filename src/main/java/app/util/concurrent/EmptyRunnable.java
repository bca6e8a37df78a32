/*
 * Runnable whose run does nothing, usable where a task is required.
 */
package app.util.concurrent;

public final class EmptyRunnable implements Runnable {

    @Override
    public void run() {

    }
}
