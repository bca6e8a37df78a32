package sdk.nativeloader;

/**
 * Finds a native library's file for a load.
 */
public interface LibraryFinder {
}
