// Stand-in for the task library's (not served) executor helper: runs a Runnable on a background
// pool; a higher level gets its own pool so it does not wait behind the others.
package app.core.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHelper {
    private static final ExecutorService NORMAL = Executors.newFixedThreadPool(2);
    private static final ExecutorService HIGH = Executors.newFixedThreadPool(2);

    private ExecutorHelper() {
    }

    public static void execute(int level, Runnable runnable) {
        (level >= 2 ? HIGH : NORMAL).execute(runnable);
    }
}
