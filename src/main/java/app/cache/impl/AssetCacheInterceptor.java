/*
 * Serves a request from an app-bundled asset copied into the cache before falling back to the
 * chain. The request's payload picks a converter whose loader yields a loaded request; if that
 * names an asset, the asset is copied to the loaded request's full cache path unless a copy
 * already exists and the network is not forced. When the cached file exists and the strategy is
 * ASSET_OR_NET, the cached path is returned at once, and an AssetContinuation, sharing the path
 * and loaded-request holders, refreshes through the chain in the background if the etags differ.
 * Any failure is reported to the request's callback, then the chain proceeds.
 */
package app.cache.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.cache.api.Converter;
import app.cache.api.Interceptor;
import app.common.io.FileHelper;
import app.core.ext.CacheExtensions;
import app.common.context.AppContextHolder;
import app.lua.download.CacheStrategy;
import app.lua.download.PathType;
import app.lua.download.Request;
import app.lua.download.Response;
import app.lua.download.io.StreamUtils;

import java.io.File;
import java.io.InputStream;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class AssetCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) {
        try {
            Intrinsics.checkNotNullParameter(chain, "chain");
            Ref.ObjectRef<String> pathRef = new Ref.ObjectRef<>();
            pathRef.element = "";
            Request request = chain.request();
            Ref.ObjectRef<Request> loadedRef = new Ref.ObjectRef<>();
            loadedRef.element = null;
            // A forced request that may only use the network skips the asset path entirely.
            if (request.forceNet && request.strategy == CacheStrategy.ONLY_NET) {
                return chain.proceed(chain.request());
            }
            Object result;
            try {
                Object payload = request.payload;
                if (payload != null) {
                    // The converter is looked up by the payload's exact runtime class; a missing
                    // one throws here, is caught below, becomes a failure and is reported through
                    // the callback before the chain proceeds.
                    Converter<?> converter = chain.getConverters().get(payload.getClass());
                    if (converter == null) {
                        throw new IllegalStateException("未匹配到相关升级检查器".toString());
                    }
                    loadedRef.element = converter.getLoader().load(request);
                }
                // result holds the loaded request, possibly null; null is not a failure, so the
                // cache check below still runs.
                Request loaded = (Request) loadedRef.element;
                result = loaded;
                if (loaded != null) {
                    String assetName = loaded.assetName;
                    // Only a non-empty asset name leads to a copy; otherwise pathRef keeps its
                    // initial value.
                    if (assetName != null && assetName.length() > 0) {
                        boolean needCopy = true;
                        String path = CacheExtensions.getRequestPath(loaded, PathType.FULL);
                        pathRef.element = path;
                        File file = new File(path);
                        // An existing file is reused unless the network is forced, in which case
                        // the asset is copied again over it.
                        if (file.exists() && !request.forceNet) {
                            needCopy = false;
                        }
                        if (needCopy) {
                            // Without forceNet the asset goes to a temporary suffixed path first;
                            // with forceNet it is written straight to the final path.
                            String tempPath = path + (request.forceNet ? "" : "_mlnpmtemp");
                            Context context = AppContextHolder.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                                throw null;
                            }
                            AssetManager assets = context.getAssets();
                            String name = loaded.assetName;
                            if (name == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            InputStream stream = assets.open(name);
                            // On a write failure the stream is closed with the cause attached and
                            // the throwable is rethrown into the outer catch, turning it into a
                            // failure.
                            try {
                                StreamUtils.writeToFile(tempPath, stream);
                            } catch (Throwable cause) {
                                try {
                                    throw cause;
                                } catch (Throwable thrown) {
                                    CloseableKt.closeFinally(stream, cause);
                                    throw thrown;
                                }
                            }
                            CloseableKt.closeFinally(stream, null);
                            Request cachedRequest = (Request) loadedRef.element;
                            if (cachedRequest == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Response response = new Response(cachedRequest);
                            response.setPath(tempPath);
                            // The onCached hook sees the response while it still points at the
                            // temporary path.
                            Function1 onCached = request.onCached;
                            if (onCached != null) {
                                onCached.invoke(response);
                            }
                            // The path drops the temporary suffix only when a file exists at the
                            // suffix-free path; otherwise the response keeps the temporary path.
                            if (!request.forceNet) {
                                String finalPath = StringsKt.replace(response.path, "_mlnpmtemp", "", false);
                                if (response.hasFile(finalPath)) {
                                    response.setPath(finalPath);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            if (!(result instanceof Result.Failure)) {
                String cachePath = (String) pathRef.element;
                // A cached file is served directly only under ASSET_OR_NET; other strategies fall
                // through to the chain.
                if (cachePath != null && FileHelper.isFileExists(cachePath) && request.strategy == CacheStrategy.ASSET_OR_NET) {
                    Request loadedRequest = (Request) loadedRef.element;
                    // TextUtils.equals treats two nulls as equal, so a background refresh starts
                    // only when exactly one etag is null or both differ.
                    if (!TextUtils.equals(loadedRequest == null ? null : loadedRequest.etag, request.etag)) {
                        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AssetContinuation(null, pathRef, request, loadedRef, chain));
                    }
                    // The returned response wraps the original request but takes version and etag
                    // from the loaded request when one exists.
                    Response cachedResponse = new Response(request);
                    cachedResponse.setPath(cachePath);
                    Request cached = (Request) loadedRef.element;
                    if (cached != null) {
                        String version = String.valueOf(cached.version);
                        Intrinsics.checkNotNullExpressionValue(version, "<set-?>");
                        cachedResponse.version = version;
                        String etag = String.valueOf(cached.etag);
                        Intrinsics.checkNotNullExpressionValue(etag, "<set-?>");
                        cachedResponse.etag = etag;
                    }
                    return cachedResponse;
                }
            }
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            // Failures go to the request's own callback rather than out of intercept, so the chain
            // still proceeds afterwards.
            if (error != null) {
                Intrinsics.checkNotNullParameter(request, "$this$handleException");
                Intrinsics.checkNotNullParameter(error, "t");
                request.callback.onError(request, error);
            }
            return chain.proceed(request);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as is and the
        // return type only satisfies the throw expression at the call site.
        throw (T) thrown;
    }
}
