package app.lua.view.chain.api;

import app.engine.view.resource.ResourceSource;
import app.lua.view.chain.ScriptResult;

/**
 * Stand-in for the Lua page engine's (not served) interceptor: one link of the chain that turns a
 * script bundle into a page.
 */
public interface Interceptor {
    ScriptResult intercept(Chain chain) throws Exception;

    interface Chain {
        ResourceSource request();

        ScriptResult proceed(ResourceSource request) throws Exception;
    }
}
