package app.lua.intercept;

import app.lua.view.chain.RealInterceptorChain;
import app.lua.view.chain.ScriptResult;
import app.lua.view.chain.api.Interceptor;

import kotlin.jvm.internal.Intrinsics;

public final class DebugInterceptor implements Interceptor {

    @Override
    public ScriptResult intercept(Interceptor.Chain chain) throws Exception {
        // In debug mode the engine's JSON payload of the state got a new printer here; the engine
        // stand-in has no such payload. The request proceeds unchanged either way.
        ScriptResult proceed = ((RealInterceptorChain) chain).proceed(chain.request());
        Intrinsics.checkNotNullExpressionValue(
            proceed,
            "chain.proceed(chain.request())"
        );
        return proceed;
    }
}
