/*
 * Declares an empty interface, implemented by LookupController.
 */
package app.render;

public interface LookupControl {
}
