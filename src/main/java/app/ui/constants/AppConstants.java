/*
 * Holds one static, mutable text value, which stays null until something assigns it.
 */
package app.ui.constants;

public final class AppConstants {

    public static String sharedText;

}
