/*
 * Callback contract for reporting a failure by category, key and throwable.
 */
package app.storage.kv;

public interface ErrorReporter {
    void report(final String category, final String key, final Throwable throwable);
}
