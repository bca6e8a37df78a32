/*
 * Holds one mutable static version string, set to "1".
 */
package app.dialog.queue;

public final class DialogConfig {
    /**
     * version
     */
    public static String version = "1";
}
