package app.cache.impl;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Accepts only directories; VersionCacheInterceptor uses it to list the folders found under a
 * request's major-version path when picking the latest.
 */
public final class MajorDirFilter implements FileFilter {

    public static final MajorDirFilter INSTANCE = new MajorDirFilter();

    @Override
    public final boolean accept(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        return file.isDirectory();
    }
}
