/*
 * Declares an empty interface, implemented by BeautyController.
 */
package app.render;

public interface BeautyControl {
}
