package app.router.core;

import java.util.List;

import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.route.GotoRouter;

/**
 * Holds the router that the dispatcher installer sets, and runs interceptor chains.
 */
public final class GotoManager {
    public GotoRouter router;

    public static final class Holder {
        public static final GotoManager instance = new GotoManager();
    }

    /** True when one interceptor stops the request; a null list stops nothing. */
    public boolean runInterceptors(List<GotoInterceptor> interceptors, GotoRequest request) {
        if (interceptors == null) {
            return false;
        }
        for (GotoInterceptor interceptor : interceptors) {
            if (interceptor.intercept(request)) {
                return true;
            }
        }
        return false;
    }
}
