package app.lua.download;

import app.lua.engine.resource.download.ErrorListener;

import kotlin.jvm.functions.Function1;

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
    /** The url the request was made from. */
    public Object source;
    /** Set when a cache-first request had to fall back to the network once. */
    public boolean readNetOnce;
    /** What the registered Converter of its class resolves into a request. */
    public Object payload;
    /** The bundled asset that holds the project, if any. */
    public String assetName;
    /** Told of a response copied from the bundled asset. */
    public Function1<Response, ?> onCached;
    public ErrorListener callback;
    public CacheStrategy strategy = CacheStrategy.ASSET_OR_NET;

    public Request(String identity, String projectDir) {
        this.identity = identity;
        this.bid = identity;
        this.projectDir = projectDir;
    }

    public void setStrategy(CacheStrategy strategy) {
        this.strategy = strategy;
    }

    public CacheStrategy getCacheStrategy() {
        return strategy;
    }

    public void setCacheStrategy(CacheStrategy strategy) {
        this.strategy = strategy;
    }

    public void useCacheStrategy(CacheStrategy strategy) {
        this.strategy = strategy;
    }

    /** A request naming both its major version and its exact version directory. */
    public boolean isVersioned() {
        return version != null && !version.isEmpty() && etag != null && !etag.isEmpty();
    }
}
