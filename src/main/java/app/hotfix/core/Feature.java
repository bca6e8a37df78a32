/*
 * Named unit whose enabled state callers can query.
 */
package app.hotfix.core;

public interface Feature {
    String getName();

    boolean isEnabled();

}
