package sdk.nativeloader;

/**
 * The state of one native library load, handed to the filter and the locator that look for the
 * library's file.
 */
public class LoaderContext {
}
