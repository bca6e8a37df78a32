/*
 * Builds the on-disk path of a Lua project at one of three depths that PathType picks, from either
 * a request or a response, and passes failures to a request's callback. A response path keeps its
 * request's directory, identity and version but uses the response's own etag.
 */
package app.core.ext;

import app.lua.download.PathType;
import app.lua.download.Request;
import app.lua.download.Response;

import java.io.File;

/**
 * Paths of a Lua project on disk: projectDir/identity/version/etag.
 */
public final class CacheExtensions {
    private CacheExtensions() {
    }

    public static String getRequestPath(Request request, PathType type) {
        return pathOf(request, request.version, request.etag, type);
    }

    public static String getResponsePath(Response response, PathType type) {
        return pathOf(response.request, response.request.version, response.etag, type);
    }

    /** Reports a failure to the request's error listener, if it has one. */
    public static void handleException(Request request, Throwable error) {
        if (request.callback != null) request.callback.onError(request, error);
    }

    private static String pathOf(Request request, String version, String etag, PathType type) {
        String path = request.projectDir + File.separator + request.identity;
        // ID stops at projectDir/identity, MAJOR adds the version, and any other type adds the
        // etag too, e.g. dir/p, dir/p/2, dir/p/2/abc.
        if (type == PathType.ID) return path;
        path += File.separator + version;
        if (type == PathType.MAJOR) return path;
        return path + File.separator + etag;
    }
}
