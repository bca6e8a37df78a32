package app.util2;

import app.log2.ServiceLocator;
import app.log2.UpLogCoroutine;
import app.login.UserKt;

import java.util.LinkedHashMap;
import java.util.Map;

import p.c_2;
import kotlin.jvm.internal.Intrinsics;

import q.a.g1;
import q.a.s0;

public final class EventTracker {
    public static final EventTracker instance = new EventTracker();
    public static final c_2 trackerHolder = com.xiaomi.push.service.o_2.a.e0(TrackerFactory.instance);

    /**
     * Default-argument bridge: mask bit 2 drops params, bit 4 forces trackUser to true.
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
        // Copying into a new map leaves the caller's map untouched and keeps insertion order.
        Map<String, String> map = new LinkedHashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        if (trackUser) {
            String userId = UserKt.getUserId();
            if (userId == null) {
                userId = "";
            }
            // This overwrites any "userId" the caller passed; a logged-out user is sent as "".
            map.put("userId", userId);
        }
        ServiceLocator tracker = (ServiceLocator) trackerHolder.getValue();
        // upload the event in the background
        com.xiaomi.push.service.o_2.a.c0(g1.a, s0.c, null, new UpLogCoroutine(tracker, type, map, null), 2, null);
    }
}
