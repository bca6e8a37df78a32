package app.host.lua.mls.intercept;

import app.lua.view.chain.ScriptResult;
import app.lua.view.chain.api.Interceptor;

/**
 * Stand-in for the Lua page engine's (not served) script error catcher, which swaps a failing
 * script for a replacement.
 */
public class ErrorCatchInterceptor implements Interceptor {
    @Override
    public ScriptResult intercept(Chain chain) throws Exception {
        // No Lua runs here, so there is no script error to replace: the run goes on as it is.
        return chain.proceed(chain.request());
    }
}
