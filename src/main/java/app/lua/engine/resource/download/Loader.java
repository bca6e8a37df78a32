package app.lua.engine.resource.download;

import app.lua.download.FinderConfig;

/**
 * Holds the finder configuration that Lua project requests are run with.
 */
public final class Loader {
    public FinderConfig config;

    public FinderConfig getConfig() {
        return config;
    }
}
