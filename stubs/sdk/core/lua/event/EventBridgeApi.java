// Stand-in for the Lua page engine's (not served) event bridge: what a page's Lua code uses to
// send events to native code and other pages, and to subscribe to them.
package sdk.core.lua.event;

import org.json.JSONObject;

public interface EventBridgeApi {
    void subscribe(Subscriber subscriber);

    void unsubscribe(Subscriber subscriber);

    void sendEvent(String event);

    void sendDstEvent(String eventName, String dsts, JSONObject msg);

    /** Receives each event by name, with its message as JSON. */
    interface Subscriber {
        void onEvent(String event, String msg);
    }
}
