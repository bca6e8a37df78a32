// Stand-in for the MLN-style Lua engine's I/O helpers (renamed into app.lua.view.util): closing
// streams, resolving a page's relative resource path, and handing Java objects to Lua.
package app.lua.view.util;

import java.io.Closeable;
import java.io.File;

import app.lua.resource.ClassCacheRegistry;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

public final class IoUtils {
    /** The Lua root directory that relative resource paths are resolved against. */
    public static File rootDir;

    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /** The absolute path of a page-relative resource path (see PathUtil.needsResolve). */
    public static String resolvePath(String path) {
        if (path == null || rootDir == null || !PathUtil.needsResolve(path)) return path;
        return new File(rootDir, path.startsWith("./") ? path.substring(2) : path).getAbsolutePath();
    }

    /** The first X509 trust manager among the given ones, or null. */
    public static javax.net.ssl.X509TrustManager firstX509TrustManager(javax.net.ssl.TrustManager[] managers) {
        for (javax.net.ssl.TrustManager manager : managers) {
            if (manager instanceof javax.net.ssl.X509TrustManager) return (javax.net.ssl.X509TrustManager) manager;
        }
        return null;
    }

    public static LuaValue toLuaValue(Globals globals, Object value) {
        return ClassCacheRegistry.forGlobals(globals).toLua(globals, value);
    }
}
