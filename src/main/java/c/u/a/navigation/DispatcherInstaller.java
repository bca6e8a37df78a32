/*
 * Hands the app's GotoRouter to the shared GotoManager holder; only the first install sets it, and
 * later calls leave the existing router untouched.
 */
package c.u.a.navigation;

import app.route.GotoRouter;
import app.router.core.GotoManager;
import lib.dispatch.IDispatcherInstaller;

/**
 * 初始化routerProvider
 */
public class DispatcherInstaller implements IDispatcherInstaller {

    @Override
    public void install(GotoRouter router) {
        GotoManager registry = GotoManager.Holder.instance;
        if (registry.router == null) {
            registry.router = router;
        }
    }
}
