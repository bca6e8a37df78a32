package app.cache.impl;

import app.cache.api.Interceptor;
import app.core.ext.CacheExtensions;
import app.lua.download.CacheStrategy;
import app.lua.download.PathType;
import app.lua.download.Request;
import app.lua.download.Response;

import java.io.File;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Answers a request from version folders already on disk before falling back to the chain. A
 * forced request goes straight to the chain; a versioned request returns its full-path response if
 * that is cached. Otherwise, unless the strategy is ONLY_NET, a missing version is filled in from
 * the highest-named folder under the ID path, and loadFromMajorVersion picks the highest folder
 * under the major path as the etag. Only a response reporting isCached is returned; all other
 * cases proceed through the chain with the possibly updated request.
 */
public final class VersionCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws Exception {
        Intrinsics.checkNotNullParameter(chain, "chain");

        Request request = chain.request();
        if (request.forceNet) {
            return chain.proceed(chain.request());
        }
        // A cached versioned request is returned without consulting the chain, whatever its
        // strategy.
        if (request.isVersioned()) {
            Response response = new Response(request);
            response.setPath(CacheExtensions.getResponsePath(response, PathType.FULL));
            if (response.isCached()) {
                return response;
            }
        } else if (request.strategy != CacheStrategy.ONLY_NET) {
            String version = request.version;
            // A blank version is resolved from disk; a non-blank one is used as given.
            if (version == null || version.length() <= 0) {
                String idPath = CacheExtensions.getRequestPath(request, PathType.ID);
                File file = new File(idPath);
                if (file.exists()) {
                    VersionComparator comparator = VersionComparator.INSTANCE;
                    // listFiles returns null when the path is not a readable directory, which
                    // leaves latest null.
                    File[] dirs = file.listFiles(DirFilter.INSTANCE);
                    File latest = null;
                    if (dirs != null) {
                        // VersionComparator sorts highest first, so folders "9", "10" and "2" give
                        // "10"; if either name is not a number, names compare as strings,
                        // descending.
                        latest = (File) CollectionsKt.firstOrNull(ArraysKt.sortedWith(dirs, comparator));
                    }
                    if (latest != null) {
                        // The request's version is set before the cache check and stays set even
                        // if the request then goes to the chain.
                        request.version = latest.getName();
                        Response response = loadFromMajorVersion(request);
                        if (response != null && response.isCached()) {
                            return response;
                        }
                    }
                }
            } else {
                Response response = loadFromMajorVersion(request);
                if (response != null && response.isCached()) {
                    return response;
                }
            }
        }
        // Reached on forceNet-free misses, under ONLY_NET for unversioned requests, and whenever
        // nothing cached is found.
        return chain.proceed(request);
    }

    /**
     * Builds a response for the newest folder under the request's major path, or null when that
     * path is missing or has no subfolders; the caller must still check isCached.
     */
    public final Response loadFromMajorVersion(Request request) {
        File file = new File(CacheExtensions.getRequestPath(request, PathType.MAJOR));
        File latest = null;
        if (file.exists()) {
            MajorVersionComparator comparator = MajorVersionComparator.INSTANCE;
            File[] dirs = file.listFiles(MajorDirFilter.INSTANCE);
            if (dirs != null) {
                // MajorVersionComparator uses the same highest-first order as VersionComparator.
                latest = (File) CollectionsKt.firstOrNull(ArraysKt.sortedWith(dirs, comparator));
            }
            if (latest != null) {
                Response response = new Response(request);
                String name = latest.getName();
                Intrinsics.checkNotNullExpressionValue(name, "firstVersion.name");
                Intrinsics.checkNotNullExpressionValue(name, "<set-?>");
                // The etag is set before the path is computed, since the full response path is
                // built from the response and so depends on it.
                response.etag = name;
                response.setPath(CacheExtensions.getResponsePath(response, PathType.FULL));
                return response;
            }
        }
        return null;
    }

}
