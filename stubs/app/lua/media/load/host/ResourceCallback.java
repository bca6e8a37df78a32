package app.lua.media.load.host;

import app.engine.view.resource.ResourceSource;
import app.lua.media.load.LoadException;

/**
 * Stand-in for the Lua page engine's (not served) listener of a script load: the bundle found, or
 * the failure.
 */
public interface ResourceCallback {
    void onSuccess(ResourceSource source);

    void onFailure(LoadException e);
}
