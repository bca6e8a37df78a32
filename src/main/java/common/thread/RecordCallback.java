package common.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks by type: type 2 on the main thread, the others on a background pool. */
public class RecordCallback {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(int type, Runnable task) {
        if (type == 2)
            MAIN.post(task);
        else
            POOL.execute(task);
    }

    public static void post(int type, Runnable task) {
        execute(type, task);
    }
}
