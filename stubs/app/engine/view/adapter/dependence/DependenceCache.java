package app.engine.view.adapter.dependence;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Lua page engine's (not served) dependencies of a page, by widget key.
 */
public class DependenceCache {
    public final Map<String, DependenceEntry> entries = new LinkedHashMap<>();
    /** The bundles the entries come from. */
    public final List<DependenceGroup> groupList = new ArrayList<>();
    /** Why fetching the dependencies failed, or null. */
    public String errorMessage;
}
