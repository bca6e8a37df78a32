/*
 * Builds an analytics event's parameter map, optionally adds the current user id, and hands the
 * result to a background coroutine for upload. The ServiceLocator used for uploads is created
 * lazily by TrackerFactory on first use and reused for later events. All the static forwarders end
 * in track(type, params, trackUser). The mask-taking forms apply their defaults first.
 */
package app.util2;

import app.log2.ServiceLocator;
import app.log2.UpLogCoroutine;
import app.login.UserKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class EventTracker {
    public static final EventTracker instance = new EventTracker();
    public static final EventTracker INSTANCE = instance;
    /**
     * TrackerFactory.invoke runs on the first getValue, and that ServiceLocator is then passed to
     * each upload.
     */
    public static final Lazy trackerHolder = LazyKt.lazy(TrackerFactory.instance);

    /**
     * Bit 2 of mask resets the map to null and bit 4 forces trackUser to true; other bits are
     * ignored. For example, mask 6 with any map and false sends no caller params but does add the
     * user id.
     */
    public static void track$default(EventTracker eventTracker, String type, Map map, boolean trackUser, int mask) {
        if ((mask & 2) != 0) {
            map = null;
        }
        if ((mask & 4) != 0) {
            trackUser = true;
        }
        eventTracker.track(type, map, trackUser);
    }

    public final void track(String type, Map<String, String> params, boolean trackUser) {
        Intrinsics.checkNotNullParameter(type, "type");
        // A new LinkedHashMap leaves the caller's map unmodified and keeps insertion order, so
        // userId follows the caller's entries; a caller's own userId key is overwritten.
        Map<String, String> map = new LinkedHashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        if (trackUser) {
            String userId = UserKt.getUserId();
            if (userId == null) {
                // A missing user id is sent as an empty value instead of dropping the key, so the
                // key is present whenever trackUser is true.
                userId = "";
            }
            map.put("userId", userId);
        }
        ServiceLocator tracker = (ServiceLocator) trackerHolder.getValue();
        // upload the event in the background
        UpLogCoroutine upLog = new UpLogCoroutine(tracker, type, map);
        // The coroutine is launched on GlobalScope with the IO dispatcher, so track returns at
        // once, the upload is not tied to any screen's lifetime, and upload failures do not reach
        // the caller.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, upLog::invoke);
    }

    // The names other callers give the default-argument bridge.
    public static void track(EventTracker t, String type, Map map, boolean trackUser, int mask) { track$default(t, type, map, trackUser, mask); }
    public static void trackDefault(EventTracker t, String type, Map map, boolean trackUser, int mask) { track$default(t, type, map, trackUser, mask); }
    public static void trackDefault$default(EventTracker t, String type, Map map, boolean trackUser, int mask) { track$default(t, type, map, trackUser, mask); }
    public static void trackWithDefault(EventTracker t, String type, Map map, boolean trackUser, int mask) { track$default(t, type, map, trackUser, mask); }
    public static void trackWithDefaults(EventTracker t, String type, Map map, boolean trackUser, int mask) { track$default(t, type, map, trackUser, mask); }
    public static void trackEvent$default(EventTracker t, String type, Map map, boolean trackUser, int mask) { track$default(t, type, map, trackUser, mask); }
    public static void logEvent(EventTracker t, String type, Map map, boolean trackUser, int mask) { track$default(t, type, map, trackUser, mask); }
    public static void logEvent$default(EventTracker t, String type, Map map, boolean trackUser, int mask) { track$default(t, type, map, trackUser, mask); }

    // Kotlin callers' forms: the event with the user id.
    public static void track(String type, Map<String, String> params) { instance.track(type, params, true); }
    /**
     * These forms always pass trackUser true; use the three-argument track to leave the user id
     * out.
     */
    public static void logEvent(String type, Map<String, String> params) { instance.track(type, params, true); }
    public static void report(String type, Map<String, String> params) { instance.track(type, params, true); }
    public static void onEvent(String type, Map<String, String> params) { instance.track(type, params, true); }

    /**
     * An instance form with the same behaviour, always including the user id.
     */
    public final void log(String type, Map<String, String> params) { track(type, params, true); }
}
