/*
 * Holds one global boolean switch, enabled, which starts out false.
 */
package app.render;

public class RenderFlags {

    public static boolean enabled;

}
