// Stand-in for libpag's PAGDiskCache: keeps the size limit it is given (nothing is cached).
package org.libpag;

public class PAGDiskCache {
    private static long maxDiskSize;

    public static void SetMaxDiskSize(long size) {
        maxDiskSize = size;
    }

    public static long MaxDiskSize() {
        return maxDiskSize;
    }
}
