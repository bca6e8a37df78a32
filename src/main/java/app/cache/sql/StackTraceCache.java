/*
 * A static LongSparseArray maps long keys to stack trace arrays; flush and clear lock on the
 * class.
 */
package app.cache.sql;

import android.util.LongSparseArray;

public class StackTraceCache {
    public static LongSparseArray<StackTraceElement[]> stackTraces = new LongSparseArray<>();

    public static synchronized void flush() {
    }

    public static synchronized void clear() {
    }
}
