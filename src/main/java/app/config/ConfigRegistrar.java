/*
 * Files a handler into AppConfigDispatcher by its type: V1 goes to the primary table, V2 to the
 * secondary one, and any other value throws.
 */
package app.config;

import kotlin.NoWhenBranchMatchedException;

public final class ConfigRegistrar {
    public void register(final ConfigHandler handler) {
        switch (handler.getType()) {
            case V1: {
                AppConfigDispatcher.registerPrimary(handler);
                break;
            }
            case V2: {
                AppConfigDispatcher.registerSecondary(handler);
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
