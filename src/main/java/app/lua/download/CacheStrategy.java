package app.lua.download;

/**
 * Where a Lua project request may be answered from: the bundled asset or cache first, or the
 * network only.
 */
public enum CacheStrategy {
    ASSET_OR_NET,
    ONLY_NET
}
