/*
 * Holds a mutable static default launch temperature that starts as the constant name "HOT", not
 * the lowercase label.
 */
package app.home.logging;

public final class LogDefaults {

    public static final LogDefaults INSTANCE = null;

    public static String defaultTemperature = LaunchTemperature.HOT.name();
}
