/*
 * Holds one mutable static integer default, initially 1.
 */
package app.camera.action;

public final class DoodleDefaults {
    public static int DEFAULT_VALUE = 1;
}
