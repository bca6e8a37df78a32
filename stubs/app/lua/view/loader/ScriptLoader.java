package app.lua.view.loader;

import android.net.Uri;

import java.io.File;

import app.core.lua.loader.SourceUrl;
import app.engine.view.adapter.dependence.DependenceFetcher;
import app.engine.view.resource.ResourceSource;
import app.lua.media.edit.editor.MediaEditor;
import app.lua.media.load.host.ResourceHost;

/**
 * Stand-in for the Lua page engine's (not served) script loader base: keeps the page url, finds a
 * script given as a local file (a path or file:// url) and makes the bundle that runs it, its local
 * dependencies fetched first (depFetcher); a bundle whose dependencies can't all be found is refused.
 * Subclasses load a request and report to its callback.
 */
public abstract class ScriptLoader {
    public String srcUrl;
    public final SourceUrl tag;
    public MediaEditor reader;
    /** Finds the bundles a page's widgets come from. */
    public DependenceFetcher depFetcher;

    public ScriptLoader(String url) {
        this.srcUrl = url;
        this.tag = new SourceUrl(url, false);
    }

    public abstract String getVersion();

    public abstract void load(ResourceHost request);

    public String version() {
        return getVersion();
    }

    /** The directory and file name the url's path names. */
    public String[] getPathName(SourceUrl url) {
        String path = url.path();
        if (path == null) return new String[]{"", ""};
        int i = path.lastIndexOf('/');
        return i < 0 ? new String[]{"", path} : new String[]{path.substring(0, i), path.substring(i + 1)};
    }

    /** The local file of a url given as a path or file:// url, else null. */
    public String pathFor(String dir, String name) {
        String scheme = srcUrl == null ? null : Uri.parse(srcUrl).getScheme();
        if (scheme != null && !"file".equals(scheme)) return null;
        if (name == null || name.isEmpty()) name = "index.lua";
        return dir + File.separator + name;
    }

    public ResourceSource fileResource(String originUrl, String localFile) {
        return withDependencies(new ResourceSource(originUrl, new File(localFile).getParent()));
    }

    /** A module of a bundle: its scripts are beside the module file. */
    public ResourceSource resourceFor(SourceUrl url) {
        return withDependencies(new ResourceSource(url.originUrl, new File(url.path()).getParent()));
    }

    private ResourceSource withDependencies(ResourceSource bundle) {
        if (depFetcher != null && !depFetcher.fetchLocalDependence(bundle)) {
            throw new IllegalStateException("dependencies not found: " + bundle.url);
        }
        return bundle;
    }
}
