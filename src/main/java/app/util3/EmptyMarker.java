/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.util3;

public class EmptyMarker {
}
