package cosmos.dns.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the resolver's background refreshes, two at a time. */
public final class AsyncExecutor {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    private AsyncExecutor() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
