// Stand-in for the device risk-report SDK's failure hook: notes a failed report in the Android log.
package app.telemetry.support;

import android.util.Log;

public final class ReportFailureHandler {
    private ReportFailureHandler() {
    }

    public static void handle() {
        Log.w("DeviceReporter", "device report failed");
    }
}
