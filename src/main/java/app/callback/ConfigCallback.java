package app.callback;

import android.content.ContentValues;

import java.util.List;

import org.json.JSONObject;

/**
 * A source of config switches: names its switch ids, takes each switch's JSON (true when it used
 * it), then writes what it kept into the user values and last into the global values.
 */
public interface ConfigCallback {
    boolean applyField(String key, JSONObject json);

    void addSwitchIds(List<String> ids);

    void putAddFriendCellSwitch(ContentValues values);

    void putAllValues(ContentValues values);
}
