/*
 * Carries a named event across the EventBus: Sender and sendEvent post a BridgeEvent whose data
 * map holds a "dst_l_evn" entry and the message under "event_msg". Receivers read that message
 * back through getEventMsg. The constructor stores the given map as passed.
 */
package app.mls.bridge;


import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import org.greenrobot.eventbus.EventBus;

public final class BridgeEvent {
    public static final Sender sender = new Sender(null);
    public final String name;
    public final Map<Object, Object> data;

    public BridgeEvent(String name, Map data, DefaultConstructorMarker marker) {
        this.name = name;
        this.data = data;
    }

    /** Posts the named event with an empty message, as Sender.sendEmpty does. */
    public static void sendEvent(String eventName) {
        sender.sendEmpty(eventName);
    }

    /**
     * Returns the "event_msg" value only when it is a Map that does not carry KMappedMarker; a
     * null data map, a missing key, a non-map value or a map marked with KMappedMarker all give
     * null.
     */
    public final Map<?, ?> getEventMsg() {

        Object anyObj = this.data == null ? null : this.data.get("event_msg");
        Map<?, ?> msg;
        boolean isMutableMap;
        check:
        {
            if (anyObj instanceof Map) {
                boolean isKotlinMapped = anyObj instanceof KMappedMarker;
                if (!isKotlinMapped) {
                    isMutableMap = true;
                    break check;
                }
            }

            isMutableMap = false;
        }

        if (isMutableMap) {
            msg = (Map<?, ?>) anyObj;
        } else {
            msg = null;
        }

        return msg;
    }


    public static final class Sender {

        public Sender(DefaultConstructorMarker marker) {
        }

        /**
         * A fresh LinkedHashMap lacks KMappedMarker, so getEventMsg on the receiving side still
         * returns a map.
         */
        public final void sendEmpty(String eventName) {
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            send(eventName, new LinkedHashMap());
        }


        public final void send(String eventName, Map<?, ?> eventMsg) {

            Intrinsics.checkNotNullParameter(eventName, "eventName");
            Intrinsics.checkNotNullParameter(eventMsg, "eventMsg");
            // Here the "dst_l_evn" entry is always the constant 8, unlike
            // EventBridge.sendDstEvent, which stores the caller's string.
            EventBus.getDefault().post(new BridgeEvent(eventName, kotlin.collections.MapsKt.mapOf(new Pair<>("dst_l_evn", 8), new Pair<>("event_msg", eventMsg)), null));
        }
    }
}
