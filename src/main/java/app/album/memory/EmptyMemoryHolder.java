/*
 * Declares a final class with no fields or methods.
 */
package app.album.memory;

public final class EmptyMemoryHolder {
}
