package app.kit;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * One main-thread Handler for delayed work. Work is posted under a tag (the interned string is
 * the token), so removeCallbacksAndMessages(tag.intern()) drops all of it at once.
 */
public final class HandlerHelper {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void postDelayed(String tag, Runnable runnable, long delayMillis) {
        getHandler().postAtTime(runnable, tag.intern(), SystemClock.uptimeMillis() + delayMillis);
    }
}
