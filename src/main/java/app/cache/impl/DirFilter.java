package app.cache.impl;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Accepts only directories; VersionCacheInterceptor uses it to list the version folders found
 * under a request's ID path.
 */
public final class DirFilter implements FileFilter {

    public static final DirFilter INSTANCE = new DirFilter();

    @Override
    public final boolean accept(File it) {
        Intrinsics.checkNotNullParameter(it, "file");
        return it.isDirectory();
    }
}
