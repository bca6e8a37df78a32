package luakit.url;

import app.engine.view.resource.ResourceSource;

/**
 * Stand-in for the Lua page engine's (not served) url parser: the script bundle a url names. The
 * engine version a url may require is not read (it stays 0).
 */
public class UrlParser {
    public final ResourceSource source;

    public UrlParser(String url, boolean hotReload) {
        this.source = new ResourceSource(url, "");
    }
}
