// Stand-in for the Rifle crash/exception reporting SDK (com.mm.rifle): no reporting service is
// had here, so a reported exception goes to the Android log.
package com.mm.rifle;

import android.util.Log;

public final class Rifle {
    private Rifle() {
    }

    public static void reportException(Throwable t) {
        Log.w("Rifle", "reportException", t);
    }
}
