package app.lua.resource;

import app.lua.view.Dependency;

import java.util.List;

/**
 * Both lists are stored as given, without copying.
 */
public class ImportDependencies extends BaseDependencies {
    public ImportDependencies(List<Dependency> primary, List<Dependency> secondary) {
        super.primary = primary;
        super.secondary = secondary;
    }
}
