/*
 * Connects Lua-facing subscribers to the EventBus. The send methods post BridgeEvents, and
 * onReceived runs on the main thread for each BridgeEvent it receives. It hands every current
 * subscriber the event name and the JSON text of the event's message. Subscribers live in an
 * insertion-ordered set, so adding an equal one again keeps a single entry.
 */
package app.mls.bridge;

import app.util2.CommonKt;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import sdk.core.lua.event.EventBridgeApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 为Lua做出的一座桥梁
 */
public final class EventBridge implements EventBridgeApi {
    public final Set<Subscriber> subscribers;

    public EventBridge() {
        EventBus.getDefault().register(this);

        this.subscribers = new LinkedHashSet<>();
    }

    @Override
    public final void unsubscribe(Subscriber subscriber) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        subscribers.remove(subscriber);
    }

    @Override
    public final void sendEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");

        // With an empty map, subscribers receive "{}" rather than "null".
        Map<Object, Object> eventMsg = new LinkedHashMap();
        EventBus.getDefault().post(new BridgeEvent(event, kotlin.collections.MapsKt.mapOf(new Pair<>("dst_l_evn", 8), new Pair<>("event_msg", eventMsg)), null));
    }

    @Override
    public final void subscribe(Subscriber subscriber) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        subscribers.add(subscriber);
    }

    @Override
    public final void sendDstEvent(String eventName, String dsts, JSONObject msg) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(dsts, "dsts");
        // A null msg becomes an empty map. Gson reads JSON numbers here as Double, so {"n":1}
        // reaches subscribers as {"n":1.0}.
        Map<Object, Object> eventMsg = new Gson().fromJson(msg == null ? "{}" : CommonKt.stringOr(msg.toString(), "{}"), Map.class);
        Intrinsics.checkNotNullExpressionValue(eventMsg, "Gson().fromJson(msg.toString().safe(\"{}\"), MutableMap::class.java)");
        // Unlike sendEvent, the "dst_l_evn" entry holds the caller's dsts string instead of 8.
        EventBus.getDefault().post(new BridgeEvent(eventName, kotlin.collections.MapsKt.mapOf(new Pair<>("dst_l_evn", dsts), new Pair<>("event_msg", eventMsg)), null));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceived(BridgeEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        // Iterating over a copy lets a subscriber subscribe or unsubscribe inside onEvent. When
        // getEventMsg gives null, Gson sends the text "null".
        for (Subscriber subscriber : new ArrayList<>(subscribers)) {
            subscriber.onEvent(event.name, new Gson().toJson(event.getEventMsg()));
        }
    }
}
