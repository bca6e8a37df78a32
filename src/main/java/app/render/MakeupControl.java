/*
 * Declares an empty interface, implemented by MakeupController.
 */
package app.render;

public interface MakeupControl {
}
