package app.engine.view.adapter.dependence;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Lua page engine's (not served) dependencies of a page, by widget key.
 */
public class DependenceCache {
    public final Map<String, DependenceEntry> entries = new LinkedHashMap<>();
}
