/*
 * Empty class with no fields or methods, holding no state.
 */
package app.model;

public class Marker {
}
