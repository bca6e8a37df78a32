/*
 * Adapts the TaskExecutor interface to the app's ExecutorHelper and TaskManager. Untagged work
 * goes to ExecutorHelper with 2 for HIGH priority and 1 for any other priority. Tagged work is
 * wrapped in a TaggedRunnableTask and registered with TaskManager under its tag, so
 * cancelTaskByTag can reach it. Cancelling a wrapped task sets its cancelled flag and interrupts
 * its thread if it is running.
 */
package app.mls.bridge;

import app.core.task.ExecutorHelper;
import app.core.task.TaskManager;
import app.lua.view.adapter.TaskExecutor;

import java.util.Objects;

public class TaggedTaskExecutor implements TaskExecutor {

    /**
     * Wraps a Runnable as a TaskManager task. It records the running thread so that cancel can
     * interrupt it.
     */
    public static final class TaggedRunnableTask extends TaskManager.BaseTask {
        public Thread runner;
        public final Runnable task;

        public TaggedRunnableTask(Runnable task) {
            this.task = task;
        }

        @Override
        public Object doInBackground(Object[] objArr) throws Exception {
            Void[] voidArr = (Void[]) objArr;
            // runner is set only for the duration of run(), so cancel interrupts only a task that
            // is executing.
            this.runner = Thread.currentThread();
            this.task.run();
            this.runner = null;
            return null;
        }

        @Override
        public void cancel() {
            // cancelled is an inherited flag.
            this.cancelled = true;
            Thread thread = this.runner;
            // A null runner means the task has not started or has already returned, so only the
            // flag is set.
            if (thread != null) {
                thread.interrupt();
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {

                return true;
            } else if (obj == null) {

                return false;
            } else {
                if (obj instanceof TaggedRunnableTask) {
                    Runnable runnable = this.task;
                    boolean equal = true;
                    // Two tasks are equal when both Runnables are null, or when either Runnable's
                    // equals accepts the other. Runnables without their own equals compare by
                    // identity, so wrapping the same Runnable twice gives equal tasks.
                    if (!(runnable == null && ((TaggedRunnableTask) obj).task == null)) {
                        if (runnable == null || !runnable.equals(((TaggedRunnableTask) obj).task)) {
                            Runnable otherTask = ((TaggedRunnableTask) obj).task;
                            if (otherTask == null || !otherTask.equals(this.task)) {
                                equal = false;
                            }
                        }
                    }

                    return equal;
                }
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Hashes only the Runnable, to match equals; a null task hashes to 31.
            return Objects.hash(new Object[]{this.task});
        }
    }

    @Override
    public void executeWithPriority(TaskExecutor.Priority priority, Runnable runnable) {
        // HIGH maps to 2; every other priority, including null, maps to 1.
        ExecutorHelper.execute(priority == TaskExecutor.Priority.HIGH ? 2 : 1, runnable);
    }

    @Override
    public void cancelTaskByTag(Object tag) {
        // Cancels whatever TaskManager holds under this tag, including wrapped tasks whose cancel
        // interrupts their thread.
        TaskManager.cancelByTag(tag);
    }

    @Override
    public void executeTaskByTag(Object tag, Runnable runnable) {
        // Tagged tasks are always submitted with 2, whatever the caller's priority.
        TaskManager.executeByTag(2, tag, new TaggedRunnableTask(runnable));
    }
}
