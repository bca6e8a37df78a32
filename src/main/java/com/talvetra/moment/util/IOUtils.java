package com.talvetra.moment.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the device utilities.
 */
public final class IOUtils {
    private IOUtils() {
    }

    /** Closes c, ignoring null and any IOException. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
