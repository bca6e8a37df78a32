/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.media2;

public class ResourceLoader {
}
