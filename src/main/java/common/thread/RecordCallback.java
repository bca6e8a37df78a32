package common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks off the main thread, on a background pool; the type names the caller's kind of work. */
public class RecordCallback {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(int type, Runnable task) {
        POOL.execute(task);
    }

    public static void post(int type, Runnable task) {
        execute(type, task);
    }
}
