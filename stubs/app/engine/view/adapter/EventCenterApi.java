// Stand-in for the Lua page engine's (not served) global event adapter: Lua pages add and remove
// listeners by event name and dispatch events to other pages.
package app.engine.view.adapter;

import app.lua.view.callback.BooleanCallback;

import java.util.Map;

public interface EventCenterApi {
    void dispatch(String eventName, String[] dst, Map<Object, Object> eventMsg);

    void addListener(String eventName, BooleanCallback listener);

    void addListenerLogged(String eventName, BooleanCallback listener);

    void removeListener(String eventName, BooleanCallback... callbacks);
}
