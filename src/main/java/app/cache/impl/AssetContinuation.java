/*
 * Runs a chain proceed in the background as a Kotlin suspend lambda launched by
 * AssetCacheInterceptor on GlobalScope. The coroutine machinery calls create to bind a fresh
 * instance to its completion and scope, then invokeSuspend does the work. The body runs
 * chain.proceed synchronously and never suspends; its response is discarded, and any throwable is
 * passed to CacheExtensions.handleException instead of failing the coroutine.
 */
package app.cache.impl;

import app.cache.api.Interceptor;
import app.core.ext.CacheExtensions;
import app.lua.download.Request;

import kotlin.Unit;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

public final class AssetContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final Ref.ObjectRef path;
    public final Request request;
    public final Ref.ObjectRef cached;
    public final Interceptor.Chain chain;

    public AssetContinuation(Continuation continuation, Ref.ObjectRef path,
                             Request request, Ref.ObjectRef cached, Interceptor.Chain chain) {
        // Arity 2 matches the two arguments invoke receives, the scope and the continuation.
        super(2, continuation);
        this.path = path;
        this.request = request;
        this.cached = cached;
        this.chain = chain;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke always builds a new instance through create and runs it, so this instance is a
        // template whose captured holders are shared by every run.
        return ((AssetContinuation) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The same path and loaded-request holders as the launching interceptor are passed on, not
        // copied.
        AssetContinuation continuation = new AssetContinuation(completion, this.path, this.request, this.cached, this.chain);
        continuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure before the body runs.
        ResultKt.throwOnFailure(obj);
        try {
            // Catching here keeps a failed refresh from surfacing in GlobalScope; the error is
            // routed through handleException instead.
            result = this.chain.proceed(this.request);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            CacheExtensions.handleException(this.request, error);
        }
        return Unit.INSTANCE;
    }
}
