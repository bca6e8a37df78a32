package app.cache.impl;

import java.io.File;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders files by name, highest first, using plain string order.
 */
public final class MajorVersionComparator<T> implements Comparator<File> {

    public static final MajorVersionComparator INSTANCE = new MajorVersionComparator();

    @Override
    public int compare(File file1, File file2) {
        Intrinsics.checkNotNullParameter(file1, "file1");
        Intrinsics.checkNotNullParameter(file2, "file2");
        String name = file2.getName();
        String otherName = file1.getName();
        Intrinsics.checkNotNullExpressionValue(otherName, "file1.name");
        // String order, not numeric: "2" sorts before "10".
        return name.compareTo(otherName);
    }
}
