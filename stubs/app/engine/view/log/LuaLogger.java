package app.engine.view.log;

import android.util.Log;

/**
 * Stand-in for the Lua page engine's (not served) logger; writes to the Android log under the
 * caller's class name.
 */
public class LuaLogger {
    public static void log(Object tag, String msg) {
        Log.i(tagOf(tag), msg);
    }

    public static void log(Object tag, Throwable e, String msg) {
        Log.w(tagOf(tag), msg, e);
    }

    private static String tagOf(Object tag) {
        return tag instanceof String ? (String) tag : tag == null ? "LuaLogger" : tag.getClass().getSimpleName();
    }
}
