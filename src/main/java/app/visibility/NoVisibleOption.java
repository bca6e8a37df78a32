/*
 * An empty visibility choice with a null key, a null label and icon 0, which callers must treat as
 * absent.
 */
package app.visibility;

public final class NoVisibleOption implements SchoolStatus {
    @Override
    public String getKey() {
        return null;
    }
    @Override
    public String getDesc() {
        return null;
    }
    @Override
    public int getIcon() {
        return 0;
    }
}
