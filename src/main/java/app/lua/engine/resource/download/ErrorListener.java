package app.lua.engine.resource.download;

import app.lua.download.Request;

/**
 * Told of a failure met while finding a Lua project.
 */
public interface ErrorListener {
    void onError(Request resourceRequest, Throwable throwable);
}
