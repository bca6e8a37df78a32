/*
 * Insertion-ordered string parameters for events, with factories for a single "json" or "message"
 * entry.
 */
package app.stats.event;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EventParams {

    /**
     * LinkedHashMap keeps insertion order; MergedParams copies each provider's map into one of
     * these.
     */
    public final Map<String, String> params = (Map)(new LinkedHashMap());

    /** Parameters holding one JSON text under "json". */
    public static EventParams ofJson(String json) {
        EventParams eventParams = new EventParams();
        eventParams.params.put("json", json);
        return eventParams;
    }

    public EventParams() {
    }

    public EventParams(String key, String value) {
        params.put(key, value);
    }

    public static EventParams ofMessage(String message) {
        return new EventParams("message", message);
    }
}
