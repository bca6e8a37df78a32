package c.u.a.navigation;

import app.base.dispatch.holder.impl.RouterRegistry;
import app.base.dispatch.install.api.RouterInstaller;
import app.route.GotoRouter;

/**
 * 初始化routerProvider
 */
public class DispatcherInstaller implements RouterInstaller {

    @Override
    public void install(GotoRouter router) {
        // The first router installed wins; later install calls leave it unchanged.
        RouterRegistry registry = RouterRegistry.Holder.INSTANCE;
        if (registry.router == null) {
            registry.router = router;
        }
    }
}
