package app.engine.view.resource;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Lua page engine's (not served) script bundle: the page url, the directory its
 * scripts were found in (empty when none was found), flags and report values added on the way,
 * and the context the page is built in.
 */
public class ResourceSource {
    public String url;
    public String basePath;
    public Context context;
    public int flags;
    public int sourceType;
    /** The engine version the page requires; 0 when it names none. */
    public int version;
    public Object dependence;
    public final Map<String, String> params = new HashMap<>();

    public ResourceSource(String url, String basePath) {
        this.url = url;
        this.basePath = basePath == null ? "" : basePath;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public int getVersion() {
        return version;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
