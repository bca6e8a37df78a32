package mk.web.kit.log;

import android.util.Log;

/**
 * Stand-in for the MK web kit's (not served) page log; records go to the Android log.
 */
public class LogRecorder {
    public static void record(String event) {
        Log.i("MKLog", event);
    }
}
