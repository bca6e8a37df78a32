/*
 * Selects which AppConfigDispatcher table ConfigRegistrar files a handler into.
 */
package app.config;

public enum ConfigType {
    V1,
    V2
}
