package app.cache.impl;

import java.io.File;
import java.util.Comparator;

import p.w.c.Intrinsics;

/**
 * Orders files by name, highest first, using string comparison.
 */
public final class VersionComparator<T> implements Comparator<File> {

    public static final VersionComparator INSTANCE = new VersionComparator();

    @Override
    public int compare(File file1, File file2) {
        Intrinsics.f(file1, "file1");
        Intrinsics.f(file2, "file2");
        String name = file2.getName();
        String otherName = file1.getName();
        Intrinsics.b(otherName, "file1.name");
        // Compares names as text, so "9" ranks above "10".
        return name.compareTo(otherName);
    }
}
