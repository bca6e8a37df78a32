package app.engine.view.adapter.dependence;

/**
 * Stand-in for the Lua page engine's (not served) dependency entry: one widget script (its
 * directory, name and size) of a group, and where it was found.
 */
public class DependenceEntry {
    public final DependenceGroup group;
    public final String dirName;
    public final String name;
    public final long size;
    public String path;

    public DependenceEntry(DependenceGroup group, String dirName, String name, long size) {
        this.group = group;
        this.dirName = dirName;
        this.name = name;
        this.size = size;
    }
}
