package app.lua.view.chain;

import app.engine.view.resource.ResourceSource;

/**
 * Stand-in for the Lua page engine's (not served) run of one script bundle.
 */
public class Call {
    private final ResourceSource request;

    public Call(ResourceSource request) {
        this.request = request;
    }

    public ResourceSource request() {
        return request;
    }
}
