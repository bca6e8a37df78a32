/*
 * Receiver of the JSON results that CallbackRunnable delivers from PageSpeedManager.
 */
package app.tracking;

import org.json.JSONObject;

public interface JsonCallback {

    void onResult(JSONObject json);
}
