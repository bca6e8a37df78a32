package app.mls.bridge;

import app.util2.CommonKt;

import com.google.gson.Gson;
import com.xiaomi.push.service.o_2;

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
    /**
     * Insertion-ordered and duplicate-free by equals, so subscribers are notified in the order
     * they first subscribed, and a repeated subscribe adds nothing.
     */
    public final Set<Subscriber> subscribers;

    public EventBridge() {
        EventBus.b().k(this);

        this.subscribers = new LinkedHashSet<>();
    }

    @Override
    public final void unsubscribe(Subscriber subscriber) {
        Intrinsics.e(subscriber, "subscriber");
        subscribers.remove(subscriber);
    }

    @Override
    public final void sendEvent(String event) {
        Intrinsics.e(event, "event");

        Map<Object, Object> eventMsg = new LinkedHashMap();
        EventBus.b().g(new BridgeEvent(event, o_2.a.p0(new Pair<>("dst_l_evn", 8), new Pair<>("event_msg", eventMsg)), null));
    }

    @Override
    public final void subscribe(Subscriber subscriber) {
        Intrinsics.e(subscriber, "subscriber");
        subscribers.add(subscriber);
    }

    @Override
    public final void sendDstEvent(String eventName, String dsts, JSONObject msg) {
        Intrinsics.e(eventName, "eventName");
        Intrinsics.e(dsts, "dsts");
        // Gson reads every JSON number into a Double, so an integer field such as 3 reaches
        // subscribers as 3.0.
        Map<Object, Object> eventMsg = new Gson().fromJson(CommonKt.stringOr(String.valueOf(msg), "{}"), Map.class);
        Intrinsics.d(eventMsg, "Gson().fromJson(msg.toString().safe(\"{}\"), MutableMap::class.java)");
        EventBus.b().g(new BridgeEvent(eventName, o_2.a.p0(new Pair<>("dst_l_evn", dsts), new Pair<>("event_msg", eventMsg)), null));
    }


    /**
     * Every BridgeEvent reaches every subscriber on the main thread, whatever destination it was
     * sent with. When getEventMsg gives null, Gson serializes it as the string "null".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceived(BridgeEvent event) {
        Intrinsics.e(event, "event");

        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event.name, new Gson().toJson(event.getEventMsg()));
        }
    }
}
