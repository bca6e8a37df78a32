/*
 * Describes a call: its request, a direct run, and a queued run.
 */
package app.cache.api;

import app.lua.download.Request;

public interface Call {
    Request request();

    app.lua.download.Response executeSafely();

    void enqueue(Callback responseCallback);
}
