/*
 * Declares an empty public interface with no methods for implementers to provide.
 */
package app.media2;

public interface ComponentListener {
}
