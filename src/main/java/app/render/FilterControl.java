/*
 * Declares an empty interface, implemented by FilterController.
 */
package app.render;

public interface FilterControl {
}
