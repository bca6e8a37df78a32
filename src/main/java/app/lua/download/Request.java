package app.lua.download;

/**
 * One Lua project lookup: the project id, where its versions live on disk and how it may be
 * answered.
 */
public class Request {
    public String identity;
    public String bid;
    public String projectDir;
    public String version;
    public String etag;
    public boolean forceNet;
    public CacheStrategy strategy = CacheStrategy.ASSET_OR_NET;

    public Request(String identity, String projectDir) {
        this.identity = identity;
        this.bid = identity;
        this.projectDir = projectDir;
    }

    public void setStrategy(CacheStrategy strategy) {
        this.strategy = strategy;
    }

    /** A request naming both its major version and its exact version directory. */
    public boolean isVersioned() {
        return version != null && !version.isEmpty() && etag != null && !etag.isEmpty();
    }
}
