package app.cache.impl;

import app.cache.api.Interceptor;
import app.core.ext.CacheExtensions;
import app.lua.download.Request;

import com.xiaomi.push.service.o_2;

import kotlin.Unit;
import p.h;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import p.w.c.t_2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs the remaining chain for a request whose asset was already served, reporting failures
 * instead of throwing.
 */
public final class AssetContinuation extends SuspendLambda implements Function2 {
    public CoroutineScope scope;
    public final t_2 path;
    public final Request request;
    public final t_2 cached;
    public final Interceptor.Chain chain;

    public AssetContinuation(Continuation continuation, t_2 path,
                             Request request, t_2 cached, Interceptor.Chain chain) {
        super(2, continuation);
        this.path = path;
        this.request = request;
        this.cached = cached;
        this.chain = chain;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AssetContinuation) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each run gets a fresh instance sharing the captured path, request and chain.
        AssetContinuation continuation = new AssetContinuation(completion, this.path, this.request, this.cached, this.chain);
        continuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        o_2.a.S0(obj);
        try {
            // Runs synchronously and never suspends; the response is discarded.
            result = this.chain.proceed(this.request);
        } catch (Throwable th) {
            result = o_2.a.t(th);
        }
        Throwable error = h.a(result);
        if (error != null) {
            // Failures go to the request's error handling; nothing is rethrown.
            CacheExtensions.handleException(this.request, error);
        }
        return Unit.a;
    }
}
