/*
 * Receives a call's outcome, either a response, which may throw IOException, or an error.
 */
package app.cache.api;

import app.lua.download.Response;

import java.io.IOException;

public interface Callback {
    void onResponse(Call call, Response response) throws IOException;

    void onError(Call call, Throwable throwable);
}
