package app.core.lua.loader;

import android.net.Uri;

/**
 * Stand-in for the Lua page engine's (not served) parsed script url: its origin, its path and
 * whether it names a module inside a bundle.
 */
public class SourceUrl {
    public final String originUrl;
    private final boolean module;

    public SourceUrl(String url, boolean module) {
        this.originUrl = url;
        this.module = module;
    }

    public String path() {
        if (originUrl == null) return null;
        String path = Uri.parse(originUrl).getPath();
        return path != null ? path : originUrl;
    }

    public boolean isModule() {
        return module;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SourceUrl && ((SourceUrl) o).module == module
                && java.util.Objects.equals(((SourceUrl) o).originUrl, originUrl);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(originUrl);
    }
}
