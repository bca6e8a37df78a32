package app.lua.download;

import app.lua.engine.resource.download.ErrorListener;

import java.io.File;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletableDeferred;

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

    /** Maps the request to the response that names its downloaded archive. */
    public Function1<Request, Response> downloadMapper;
    /** The newest version the server offers. */
    private String remoteVersion;
    /** Where the project's archive is downloaded from. */
    public String downloadUrl;
    /** The script a project opens with. */
    public String entryFile = "index.lua";
    /** Told of the response once the project's archive is unpacked. */
    public Function1<Response, ?> completionHandler;
    /** Set once a broken project's retry has run and failed. */
    public boolean done;
    /** Completed with the response by the downloader. */
    public CompletableDeferred<Response> collector;

    public Request(String identity, Object originalRequest, Function1<Request, Response> downloadMapper, ErrorListener errorListener, String projectDir) {
        this(identity, projectDir);
        this.source = originalRequest;
        this.payload = originalRequest;
        this.downloadMapper = downloadMapper;
        this.callback = errorListener;
    }

    public Object getOriginalRequest() {
        return source;
    }

    public ErrorListener getErrorListener() {
        return callback;
    }

    /** The major version names the directory under the project's id. */
    public String getMajorVersion() {
        return version;
    }

    public void setMajorVersion(String majorVersion) {
        this.version = majorVersion;
    }

    /** The exact version names the directory under the major version. */
    public String getSubVersion() {
        return etag;
    }

    public void setSubVersion(String subVersion) {
        this.etag = subVersion;
    }

    /** The version to fetch is the remote one: it names the directory it is unpacked into. */
    public String getRemoteVersion() {
        return remoteVersion;
    }

    public void setRemoteVersion(String remoteVersion) {
        this.remoteVersion = remoteVersion;
        this.etag = remoteVersion;
    }

    public String getZipUrl() {
        return downloadUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.downloadUrl = zipUrl;
    }

    public String getLocalPath() {
        return assetName;
    }

    public void setLocalPath(String localPath) {
        this.assetName = localPath;
    }

    public Function1<Response, ?> getOnComplete() {
        return completionHandler;
    }

    /** The archive's name: the project and its exact version. */
    public String getName() {
        return identity + "-" + etag;
    }

    public String getBuild() {
        return etag;
    }

    /** Downloads of the same project version share one key. */
    public String key() {
        return identity + "/" + version + "/" + etag;
    }

    /** A forced fetch replaces the version on disk; any other must find it absent. */
    public boolean isFinal() {
        return forceNet;
    }

    public boolean exists() {
        return new File(app.core.ext.CacheExtensions.getRequestPath(this, PathType.FULL)).exists();
    }

    /** Gets the project's archive: the response that names where it lies. */
    public Response fetch(Request request) {
        return downloadMapper.invoke(request);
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
