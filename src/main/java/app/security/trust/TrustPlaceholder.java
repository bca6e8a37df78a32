/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.security.trust;

public class TrustPlaceholder {
}
