// Stand-in for the xeengine effects engine's native context (not served): holds the engine
// pointer, the resource root and the search paths that scenes are loaded from.
package app.engine.core.objects;

import java.util.ArrayList;
import java.util.List;

public class NativeContext {
    public long enginePointer;
    public String resourceRoot = "";
    public final List<String> searchPaths = new ArrayList<>();

    public void addSearchPath(String path) {
        if (!searchPaths.contains(path)) {
            searchPaths.add(path);
        }
    }
}
