/*
 * Unchecked exception for bundle verification failures, holding either a message or a wrapped
 * cause.
 */
package app.lua.loader;

public class BundleVerifyException extends IllegalStateException {
    public BundleVerifyException(String s) {
        super(s);
    }
    public BundleVerifyException(Throwable throwable) {
        super(throwable);
    }
}
