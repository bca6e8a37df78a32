/*
 * Holds one process-wide enabled flag as a static field.
 */
package app.util2;

public final class SdkState {
    public static boolean enabled;
}
