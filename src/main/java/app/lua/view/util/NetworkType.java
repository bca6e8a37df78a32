package app.lua.view.util;

/**
 * The kind of network the device is on.
 */
public enum NetworkType {
    NETWORK_NONE,
    NETWORK_WIFI,
    NETWORK_MOBILE
}
