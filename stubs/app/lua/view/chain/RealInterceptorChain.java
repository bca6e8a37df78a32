package app.lua.view.chain;

import java.util.List;

import app.engine.view.resource.ResourceSource;
import app.lua.view.chain.api.Interceptor;

import org.luaj.vm2.Globals;

/**
 * Stand-in for the Lua page engine's (not served) interceptor chain: hands the request to each
 * interceptor in turn; a failure is told to the run's error reporter (transmitter().callFailed).
 */
public class RealInterceptorChain implements Interceptor.Chain {
    private final List<Interceptor> interceptors;
    private final int index;
    private final ResourceSource request;
    private final Call call;
    private final ErrorReporter reporter;
    private final Globals globals;

    public RealInterceptorChain(List<Interceptor> interceptors, int index, ResourceSource request, Call call, ErrorReporter reporter, Globals globals) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.call = call;
        this.reporter = reporter;
        this.globals = globals;
    }

    @Override
    public ResourceSource request() {
        return request;
    }

    public Call call() {
        return call;
    }

    /** The Lua state the page runs in. */
    public Globals globals() {
        return globals;
    }

    public RealInterceptorChain transmitter() {
        return this;
    }

    public void callFailed(Call call, Exception e) {
        if (reporter != null) reporter.report(call, e);
    }

    @Override
    public ScriptResult proceed(ResourceSource request) throws Exception {
        if (index >= interceptors.size()) throw new IllegalStateException("no interceptor answered");
        return interceptors.get(index).intercept(new RealInterceptorChain(interceptors, index + 1, request, call, reporter, globals));
    }
}
