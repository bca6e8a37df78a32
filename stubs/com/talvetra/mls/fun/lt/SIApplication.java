// Stand-in for the MLN Lua engine's Application bridge (com.talvetra.mls), part of the Lua page
// engine that can't be had: it keeps whether the app is in the foreground for the Lua pages.
package com.talvetra.mls.fun.lt;

public final class SIApplication {
    public static boolean isForeground;

    private SIApplication() {
    }

    /** The app came to the foreground (true) or went to the background (false). */
    public static void b(boolean foreground) {
        isForeground = foreground;
    }
}
