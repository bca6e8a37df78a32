/*
 * Supplies page keys, timestamps and JSON records for page-speed tracking. getPageKey uses the
 * activity's hashCode, and now and currentTime both return wall-clock milliseconds.
 */
package app.tracking;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/** Page keys and times of the page-speed records. */
public class PageSpeedUtils {
    public static int getPageKey(Activity activity) {
        return activity.hashCode();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static JSONObject toJson(PendingItem item) {
        try {
            return new JSONObject().put("page", item.name).put("duration", item.getDuration());
        } catch (JSONException e) {
            // Callers get null when the record cannot be built.
            return null;
        }
    }
}
