/*
 * Holds one static, unsynchronized long shared process-wide, starting at 0.
 */
package app.im;

public final class ImTimestamps {
    public static long lastSyncTime;
}
