// Stand-in for the GrowingIO analytics SDK (com.growingio.android), which is not served: no
// analytics service is had here, so a tracked event goes to the Android log.
package com.growingio.android.sdk.collection;

import android.util.Log;

import org.json.JSONObject;

public class AbstractGrowingIO {
    private static final AbstractGrowingIO instance = new AbstractGrowingIO();

    public static AbstractGrowingIO getInstance() {
        return instance;
    }

    public void track(String event) {
        Log.i("GrowingIO", event);
    }

    public void track(String event, JSONObject variables) {
        Log.i("GrowingIO", event + " " + variables);
    }
}
