/*
 * Reports analytics events and turns version names into integer codes. The nested InstanceHolder
 * creates the single StatsReporter instance the first time INSTANCE is read, through the lazy
 * class initialization the language guarantees. reportEvent is static and needs no instance: it
 * passes the type, name, value and extra of the params to the real-time report of the shared
 * recorder utility.
 */
package app.render;

import android.text.TextUtils;

import com.talvetra.moment.util.datadot.RecorderDataDotUtils;
import com.dorviria.xeengine.AnalyticsCallback;
import com.dorviria.jallavo.mestatistics.ReportType;

public final class AnalyticsReporter implements StatsReporter {

    public static class InstanceHolder {
        public static final StatsReporter INSTANCE = new AnalyticsReporter();
    }

    public static void reportEvent(AnalyticsCallback.Params params) {
        RecorderDataDotUtils.getInstance().realTimeReport(ReportType.valueOf(params.getType()), params.getName(), params.getValue(), params.getEx());
    }

    /**
     * Joins the first three dot-separated parts of a version name, e.g. "1.2.3-beta" gives 123.
     */
    public final int parseVersionCode(String versionName) {
        // Null or empty input returns 0 before any splitting.
        if (TextUtils.isEmpty(versionName)) {
            return 0;
        } else {
            // Text after the first underscore is cut before the hyphen check, e.g. "2.0.1-rc_5"
            // becomes "2.0.1-rc", then "2.0.1", giving 201.
            if (versionName.contains("_")) {
                versionName = versionName.split("_")[0];
            }

            if (versionName.contains("-")) {
                versionName = versionName.split("-")[0];
            }

            String[] parts = versionName.split("\\.");
            StringBuilder builder = new StringBuilder();
            if (parts.length >= 3) {
                for (int i = 0; i < 3; ++i) {
                    builder.append(parts[i]);
                }

                // A part that is not digits, as in "1.x.3", makes parseInt throw and the result 0.
                try {
                    return Integer.parseInt(builder.toString());
                } catch (Exception e) {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }
}
