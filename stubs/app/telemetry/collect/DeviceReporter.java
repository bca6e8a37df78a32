// Stand-in for the device risk-report SDK (a device fingerprint sent to a risk-control server that
// can't be had): the report is only written to the Android log.
package app.telemetry.collect;

import android.content.Context;
import android.util.Log;

public final class DeviceReporter {
    private DeviceReporter() {
    }

    public static void reportDeviceData(Context context, String source, String accountId, String sessionId,
                                        String channel, String userAgent, String app, Object callback) {
        Log.i("DeviceReporter", "report " + source + " account=" + accountId + " app=" + app + " channel=" + channel);
    }
}
