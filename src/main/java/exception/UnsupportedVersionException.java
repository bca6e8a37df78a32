package exception;

/**
 * Thrown when a Lua page needs a newer engine than this app has.
 */
public class UnsupportedVersionException extends RuntimeException {
}
