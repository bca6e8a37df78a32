package app.cache.impl;

import java.io.File;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders files by name, highest first, using string comparison.
 */
public final class VersionComparator<T> implements Comparator<File> {

    public static final VersionComparator INSTANCE = new VersionComparator();

    @Override
    public int compare(File file1, File file2) {
        Intrinsics.checkNotNullParameter(file1, "file1");
        Intrinsics.checkNotNullParameter(file2, "file2");
        String name = file2.getName();
        String otherName = file1.getName();
        Intrinsics.checkNotNullExpressionValue(otherName, "file1.name");
        // Compares names as text, so "9" ranks above "10".
        return name.compareTo(otherName);
    }
}
