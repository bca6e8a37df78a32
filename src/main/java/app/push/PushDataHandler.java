/*
 * Implements the config callback: applyField lazily creates a Payload and always returns false,
 * while the put methods return early until a Payload exists.
 */
package app.push;

import android.content.ContentValues;

import java.util.List;

import org.json.JSONObject;

import app.callback.ConfigCallback;

public class PushDataHandler implements ConfigCallback {

    public static class InstanceHolder {
        /**
         * One shared instance, created when InstanceHolder is first loaded.
         */
        public static final PushDataHandler instance = new PushDataHandler();
    }

    public Payload payload;

    @Override
    public boolean applyField(String key, JSONObject json) {
        if (this.payload == null)
            this.payload = new Payload();

        key.hashCode();

        return false;
    }

    @Override
    public void addSwitchIds(List<String> ids) {
    }

    @Override
    public void putAddFriendCellSwitch(ContentValues values) {
        if (this.payload == null)
            return;
    }

    @Override
    public void putAllValues(ContentValues values) {
        if (this.payload == null)
            return;

        // Clearing here makes the next applyField create a new Payload.
        this.payload = null;
    }

    public static class Payload {
    }
}
