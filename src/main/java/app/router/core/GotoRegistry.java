/*
 * Fills one shared key-to-action map from the router that GotoManager holds, then returns the
 * single registry instance; the map is public and static, so callers read it directly.
 */
package app.router.core;

import java.util.HashMap;
import java.util.Map;

import app.route.GotoAction;
import app.route.GotoRouter;

/**
 * The goto actions by key, taken from the installed router's action list.
 */
public final class GotoRegistry {
    public static final Map<String, GotoAction> actions = new HashMap<>();
    private static final GotoRegistry instance = new GotoRegistry();

    public static GotoRegistry getInstance() {
        GotoRouter router = GotoManager.Holder.instance.router;
        synchronized (actions) {
            // The map is filled at most once; while no router is installed it stays empty and a
            // later call retries. For duplicate keys the later action in the list wins.
            if (actions.isEmpty() && router != null) {
                for (GotoAction action : router.getGotoActions()) {
                    actions.put(action.getKey(), action);
                }
            }
        }
        return instance;
    }
}
