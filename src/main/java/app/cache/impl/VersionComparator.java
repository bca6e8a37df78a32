package app.cache.impl;

import java.io.File;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders files by name, highest first, numerically when both names are numbers.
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
        // Numeric order when both names are numbers: "9" ranks below "10".
        try {
            return Long.compare(Long.parseLong(name), Long.parseLong(otherName));
        } catch (NumberFormatException e) {
            return name.compareTo(otherName);
        }
    }
}
