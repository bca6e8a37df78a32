// Stand-in for the Lua page engine's (not served) adapter holder: the thread adapter, logger and
// toast the engine uses; reset drops the engine's class cache before a page reloads.
package app.lua.view.handler;

import android.util.Log;
import android.widget.Toast;

import app.common.context.AppContextHolder;
import app.lua.view.adapter.TaskExecutor;
import app.lua.view.registry.cache.GlobalCache;
import app.mls.bridge.TaggedTaskExecutor;

public final class WebBridgeHandler {
    public static TaskExecutor executor = new TaggedTaskExecutor();
    public static final Logger logger = new Logger();
    public static final ToastAdapter toast = new ToastAdapter();

    private WebBridgeHandler() {
    }

    public static void reset() {
        GlobalCache.instance.clear();
    }

    public static final class Logger {
        public void log(String tag, String message) {
            Log.d(tag, message);
        }
    }

    public static final class ToastAdapter {
        /** duration 1 is a long toast, anything else short. */
        public void show(String text, int duration) {
            Toast.makeText(AppContextHolder.context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
