// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: its worker threads.
package com.talvetra.push.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void schedulePeriod(Runnable runnable, long delay, long period, TimeUnit unit) {
        EXECUTOR.scheduleAtFixedRate(runnable, delay, period, unit);
    }
}
