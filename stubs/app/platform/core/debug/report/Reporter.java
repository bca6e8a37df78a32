// Stand-in for the debug tools' (not served) error reporter: reported texts go to the Android log.
package app.platform.core.debug.report;

import android.util.Log;

public final class Reporter {
    private Reporter() {
    }

    public static void report(String text) {
        Log.e("Reporter", String.valueOf(text));
    }
}
