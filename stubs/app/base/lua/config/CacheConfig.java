// Stand-in for the Lua page engine's (not served) directory settings: where it keeps page data,
// caches, images and resources.
package app.base.lua.config;

import android.content.Context;

import java.io.File;

public class CacheConfig {
    public Context context;
    public File rootDir;
    public File dataDir;
    public File cacheDir;
    public File imageDir;
    public String resourceDir;
}
