package app.lua.loader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Log tag of the source-root lookup, and the source roots found so far by dependency root.
 */
public final class SourceRootLog {
    public static final SourceRootLog INSTANCE = new SourceRootLog();
    public static final ConcurrentHashMap<String, String> sourceRootCache = new ConcurrentHashMap<>();
}
