/*
 * Sends hotfix analytics events through EventTracker, only when allowLog returns 1. Each event
 * carries the patch version, Android ID, process bitness, a base version and a timestamp, plus an
 * optional reason and extra entries. Errors are caught, never thrown.
 */
package app.hotfix.report;

import app.login.UserKt;
import app.util2.DeviceHelper;
import app.util2.EventTracker;

import com.meituan.robust.manager.RobustManager;
import com.meituan.robust.manager.apt.HotfixConfigV2Getter;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HotfixReporter {

    public static final HotfixReporter INSTANCE = new HotfixReporter();

    /**
     * Bit 2 of mask means reason was omitted, so reason becomes null before delegating.
     */
    public static void reportDefault$default(HotfixReporter reporter, String event, String reason, Map map, int mask) {
        int mapMask = mask & 4;
        if ((mask & 2) != 0) {
            reason = null;
        }
        reporter.report(event, reason, null);
    }

    public static void report(String event) {
        INSTANCE.report(event, null, null);
    }

    public static void report(String event, String reason) {
        INSTANCE.report(event, reason, null);
    }

    public final void report(String event, String reason, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Any value other than 1 disables reporting before any device data is read.
        if (!(HotfixConfigV2Getter.get().allowLog() == 1)) {
            return;
        }
        try {
            Pair[] pairArr = new Pair[7];
            pairArr[0] = new Pair<>("event", event);
            String patchVersion = RobustManager.INSTANCE.getPatchVersion();
            pairArr[1] = new Pair<>("patch_version", patchVersion);
            pairArr[2] = new Pair<>("unique_sign", "");
            String deviceId = DeviceHelper.INSTANCE.getAndroidId() ;
            pairArr[3] = new Pair<>("deviceid", deviceId);
            String is64Bit = android.os.Process.is64Bit() ? "1" : "0";
            pairArr[4] = new Pair<>("is64bit", is64Bit);
            pairArr[5] = new Pair<>("baseversion", "790");
            pairArr[6] = new Pair<>("currenttime", "" + System.currentTimeMillis());
            // Entries put later overwrite these keys on a name clash; for example, a
            // caller-supplied currenttime replaces the timestamp.
            Map params = MapsKt.mutableMapOf(pairArr);
            // Null or empty reasons are left out instead of being sent as a blank key.
            if (reason != null && reason.length() > 0) {
                params.put("reason", reason);
            }
            if (map != null && !map.isEmpty()) {
                params.putAll(map);
            }
            // The event name gets the user id appended; for example, event "load" for user 42
            // becomes "load42".
            EventTracker.track$default(EventTracker.instance, Intrinsics.stringPlus(event, UserKt.getUserId()), params, false, 4);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
    }
}
