package app.lua.resource;

import app.engine.view.adapter.dependence.DependenceEntry;

import java.util.List;

/**
 * The dependencies a Lua script names, in two lists that the subclasses fill.
 */
public abstract class BaseDependencies {
    public List<DependenceEntry> primary;
    public List<DependenceEntry> secondary;
}
