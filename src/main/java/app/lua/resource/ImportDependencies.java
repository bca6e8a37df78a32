/*
 * Stores the given primary and secondary entry lists in the inherited fields as passed, without
 * checks or copies.
 */
package app.lua.resource;

import app.engine.view.adapter.dependence.DependenceEntry;

import java.util.List;

public class ImportDependencies extends BaseDependencies {
    public ImportDependencies(List<DependenceEntry> primary, List<DependenceEntry> secondary) {
        super.primary = primary;
        super.secondary = secondary;
    }
}
