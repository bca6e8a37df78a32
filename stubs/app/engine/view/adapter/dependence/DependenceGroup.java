package app.engine.view.adapter.dependence;

/**
 * Stand-in for the Lua page engine's (not served) dependency group: one bundle, by name, path and
 * version, that widgets of a page come from.
 */
public class DependenceGroup {
    public final String bundleName;
    public final String bundlePath;
    public final String version;
    /** The local directory the bundle was found in, once it is. */
    public String rootPath;

    public DependenceGroup(String bundleName, String bundlePath, String version) {
        this.bundleName = bundleName;
        this.bundlePath = bundlePath;
        this.version = version;
    }

    @Override
    public String toString() {
        return bundleName + "-" + version;
    }
}
