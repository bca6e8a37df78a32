package lib.dispatch;

import app.route.GotoRouter;

/**
 * Installs the router that goto requests go through.
 */
public interface IDispatcherInstaller {
    void install(GotoRouter router);
}
