/*
 * Keeps weakly held BooleanCallback listeners per event name and calls them on the main thread
 * when a BridgeEvent arrives over the EventBus. Because of this, listeners also hear events posted
 * by BridgeEvent and EventBridge. ListenerRef compares by referent, so plain callbacks can find
 * their entries for removal and duplicate checks. selfRef holds nothing and matches every cleared
 * reference, which is what lets pruneRefs sweep them out. An event name's entry is removed once
 * its list becomes empty.
 */
package app.mls.bridge;

import app.util2.CommonKt;
import app.engine.view.adapter.EventCenterApi;
import app.lua.view.callback.BooleanCallback;

import com.galravan.mdlog.MDLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class EventCenter implements EventCenterApi {
    /**
     * Holds no referent; by ListenerRef.equals it matches any cleared reference or null element.
     */
    public final ListenerRef selfRef;
    public final HashMap<String, List<ListenerRef>> listeners = new HashMap<>();


    public EventCenter() {
        EventBus.getDefault().register(this);

        selfRef = new ListenerRef(null);
    }

    @Override
    public final void dispatch(String eventName, String[] dst, Map<Object, Object> eventMsg) {
        // Null or empty names are dropped without posting. A null message becomes an empty map so
        // receivers still get a map.
        if (!(eventName == null || eventName.length() == 0)) {
            if (eventMsg == null) {
                eventMsg = new LinkedHashMap<>();
            }

            EventBus.getDefault().post(new BridgeEvent(eventName, kotlin.collections.MapsKt.mapOf(new Pair<>("dst_l_evn", 8), new Pair<>("event_msg", eventMsg)), null));
        }
    }

    @Override
    public final void removeListener(String eventName, BooleanCallback... callbacks) {
        Intrinsics.checkNotNullParameter(callbacks, "callback");

        boolean noCallbacks;

        if (callbacks.length == 0) {
            noCallbacks = true;
        } else {
            noCallbacks = false;
        }

        // With no callbacks given, every listener for the event is dropped at once.
        if (noCallbacks) {
            ((Map) TypeIntrinsics.asMutableMap(listeners)).remove(eventName);
        } else {
            for (BooleanCallback listener : callbacks) {
                if (listener == null) {
                    continue;
                }
                List<ListenerRef> refs = listeners.get(eventName);
                if (refs != null) {
                    // The probe equals a stored ref whose referent equals listener, so only the
                    // first such entry is removed.
                    refs.remove(new ListenerRef(listener));
                    if (refs.isEmpty()) {
                        ((Map) TypeIntrinsics.asMutableMap(listeners)).remove(eventName);
                    } else {
                        pruneRefs(eventName, refs);
                    }
                }
            }
        }
    }

    @Override
    public final void addListener(String eventName, BooleanCallback listener) {
        List<ListenerRef> refs = listeners.get(eventName);
        if (refs == null) {
            refs = new ArrayList();
            Map otherListeners = listeners;
            // A null event name is rejected only when it would create a new entry.
            Intrinsics.checkNotNull(eventName);
            otherListeners.put(eventName, refs);
            refs.add(new ListenerRef(listener));
        } else {
            // Because contains compares referents, adding the same callback twice keeps one entry.
            // Pruning runs only on this path, not when a list is first created.
            if (!refs.contains(new ListenerRef(listener))) {
                refs.add(new ListenerRef(listener));
            }
            pruneRefs(eventName, refs);
        }
    }

    @Override
    public void addListenerLogged(String eventName, BooleanCallback listener) {
        MDLog.i("MLNEvent", Intrinsics.stringPlus("addEventListener event:", eventName));
        addListener(eventName, listener);
    }

    // Drops references whose listener has been collected.
    public final void pruneRefs(String eventName, List<ListenerRef> refs) {
        // Each remove call drops one match, so the loop repeats until remove returns false. For
        // example, two cleared refs and one live one leave just the live one.
        while (refs.remove(selfRef)) {
        }
        if (refs.isEmpty()) {
            TypeIntrinsics.asMutableMap(listeners).remove(eventName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceived(BridgeEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        String eventName1 = CommonKt.stringOrDefault(event.name, null, 1);
        List<ListenerRef> refs = listeners.get(eventName1);
        if (refs != null) {
            // Iterating over a copy lets a callback add or remove listeners while it is being
            // called. Each live callback gets the whole data map, not only "event_msg".
            for (ListenerRef ref : new ArrayList<>(refs)) {
                if (ref == null) {
                    continue;
                }
                BooleanCallback l = (BooleanCallback) ref.get();
                if (l == null) {
                    continue;
                }
                l.onResult(event.data);
            }
        }
    }

    public static final class ListenerRef extends WeakReference<BooleanCallback> {
        public ListenerRef(BooleanCallback referent) {
            super(referent);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null) {
                // A null element equals a ref that holds nothing, so pruneRefs also removes null
                // elements.
                return this.get() == null;
            } else {
                BooleanCallback otherListener;
                if (other instanceof ListenerRef) {
                    otherListener = (BooleanCallback) ((ListenerRef) other).get();
                } else {
                    if (!(other instanceof BooleanCallback)) {
                        return false;
                    }
                    otherListener = (BooleanCallback) other;
                }
                // Refs and bare callbacks compare by referent using equals; two cleared refs are
                // equal.
                return (otherListener == null ? this.get() == null : Intrinsics.areEqual(otherListener, this.get()));
            }
        }

        @Override
        public int hashCode() {
            BooleanCallback invoke = (BooleanCallback) this.get();
            // The hash follows the referent, so it becomes 0 once the referent is collected.
            return invoke == null ? 0 : invoke.hashCode();
        }
    }
}
