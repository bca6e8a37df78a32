package com.talvetra.mmdns;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's utility library's main-thread executor (not served): posts tasks to
 * the main looper.
 */
public final class MomoMainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MomoMainThreadExecutor() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
