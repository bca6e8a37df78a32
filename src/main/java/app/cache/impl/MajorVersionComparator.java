package app.cache.impl;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, highest first, numerically when both names are numbers.
 */
public final class MajorVersionComparator<T> implements Comparator<File> {

    public static final MajorVersionComparator INSTANCE = new MajorVersionComparator();

    @Override
    public int compare(File file1, File file2) {
        // The same order as VersionComparator.
        return VersionComparator.INSTANCE.compare(file1, file2);
    }
}
