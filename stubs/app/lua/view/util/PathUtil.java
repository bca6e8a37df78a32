// Stand-in for the MLN-style Lua engine's path helper (renamed into app.lua.view.util): tells a
// page-relative resource path from an absolute path or a URL.
package app.lua.view.util;

public final class PathUtil {
    /** True for a non-empty path that is neither absolute nor a URL (scheme://...). */
    public static boolean needsResolve(String path) {
        return path != null && !path.isEmpty() && !path.startsWith("/") && !path.contains("://");
    }
}
