/*
 * Callback that ignores both results and errors, for callers that require a ResultCallback but
 * need no handling.
 */
package app.util2;

import app.device.ResultCallback;

public final class NoOpLogListener implements ResultCallback {
    @Override
    public void onError(Throwable it) {

    }

    @Override
    public void onSuccess(String result) {

    }
}
