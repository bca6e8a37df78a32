package cosmos.dns.log;

import android.util.Log;

/** The http-dns client's log; debug lines only while enabled. */
public final class DnsLog {
    public static boolean enabled = false;

    private DnsLog() {
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
