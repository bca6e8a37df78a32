/*
 * Default Feature that is always enabled and leaves getName to subclasses.
 */
package app.hotfix.core;

public abstract class BaseFeature implements Feature {
    @Override
    public boolean isEnabled() {
        return true;
    }
}
