/*
 * Runs a converter's preloader on the request before passing it down the chain. The converter is
 * chosen by the exact runtime class of the request's payload from the map given at construction. A
 * missing converter throws IllegalStateException out of intercept, while a failing preloader is
 * only reported through CacheExtensions.handleException and the chain still proceeds. The
 * preloader's returned request is not used.
 */
package app.cache.impl;

import app.cache.api.Converter;
import app.cache.api.Interceptor;
import app.core.ext.CacheExtensions;
import app.lua.download.Response;

import java.util.Map;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConvertInterceptor implements Interceptor {
    public final Map<Class<?>, Converter<?>> convertors;

    public ConvertInterceptor(Map<Class<?>, Converter<?>> convertors) {
        Intrinsics.checkNotNullParameter(convertors, "convertors");
        this.convertors = convertors;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws Exception {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Object payload = chain.request().payload;
        // A request without a payload goes straight to the chain.
        if (payload != null) {
            Converter<?> converter = this.convertors.get(payload.getClass());
            // This throw sits outside the try below, so it propagates to the caller instead of
            // being reported.
            if (converter == null) {
                throw new IllegalStateException("未匹配到相关升级检查器".toString());
            }
            Object result;
            try {
                result = converter.getPreloader().load(chain.request());
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                CacheExtensions.handleException(chain.request(), error);
            }
        }
        return chain.proceed(chain.request());
    }
}
