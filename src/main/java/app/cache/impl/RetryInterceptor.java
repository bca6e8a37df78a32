/*
 * Retries a failed network-only request once as ASSET_OR_NET with its etag cleared. The change is
 * made on the shared request itself, so later interceptors see the new strategy. Other strategies
 * rethrow, and an exception from the retry propagates.
 */
package app.cache.impl;

import app.cache.api.Interceptor;
import app.lua.download.CacheStrategy;
import app.lua.download.Response;

import kotlin.jvm.internal.Intrinsics;

public final class RetryInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws Exception {
        Intrinsics.checkNotNullParameter(chain, "chain");
        try {
            return chain.proceed(chain.request());
        } catch (Exception e) {
            if (chain.request().strategy != CacheStrategy.ONLY_NET) {
                throw e;
            }
            chain.request().setStrategy(CacheStrategy.ASSET_OR_NET);
            chain.request().etag = null;
            return chain.proceed(chain.request());
        }
    }
}
