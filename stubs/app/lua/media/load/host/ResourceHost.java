package app.lua.media.load.host;

import com.talvetra.mls.InitData;

/**
 * Stand-in for the Lua page engine's (not served) script load request: the page's launch data,
 * its url (set for hot-reload urls), the hot-reload file, flags (bit 1: a broken page) and who is
 * told of the result.
 */
public class ResourceHost {
    public final InitData data;
    public String url;
    public String hotReloadPath;
    public int flags;
    public ResourceCallback callback;

    public ResourceHost(InitData data) {
        this.data = data;
    }

    /** The url the page was launched with. */
    public String getSrcUrl() {
        return url != null ? url : data.b;
    }
}
