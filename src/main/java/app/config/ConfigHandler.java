/*
 * Contract for a keyed config consumer; getType picks its dispatcher table.
 */
package app.config;

import org.json.JSONObject;

public interface ConfigHandler {
    String getKey();
    void handle(JSONObject value);
    void handleEmpty();
    ConfigType getType();
}
