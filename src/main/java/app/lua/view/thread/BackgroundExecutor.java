package app.lua.view.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread (execute), posts work to the main thread (post, runOnUi,
 * postDelayed), and keeps the services registered at start-up; isReady() tells whether
 * startAll() has run.
 */
public final class BackgroundExecutor {
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private static volatile boolean ready;

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        pool.execute(task);
    }

    public static void post(Runnable task) {
        main.post(task);
    }

    public static void runOnUi(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main.post(task);
        }
    }

    public static void postDelayed(Object tag, Runnable task, long delayMillis) {
        main.postAtTime(task, tag, android.os.SystemClock.uptimeMillis() + delayMillis);
    }

    public static void cancel(Object tag) {
        main.removeCallbacksAndMessages(tag);
    }

    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public static void startAll(Object owner) {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }
}
