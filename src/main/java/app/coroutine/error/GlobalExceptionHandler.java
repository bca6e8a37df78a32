/*
 * Supplies a single coroutine exception handler that logs each uncaught coroutine exception's
 * stack trace under one fixed tag and ignores the context it came from. The context-element
 * methods (fold, get, minusKey, plus) pass straight to Kotlin's default Element implementations.
 * getKey returns the standard handler key, so placing INSTANCE in a coroutine context lets it be
 * found as that context's exception handler.
 */
package app.coroutine.error;

import com.galravan.mdlog.MDLog;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class GlobalExceptionHandler implements CoroutineExceptionHandler {
    /**
     * Shared handler; the class holds no state, so one instance can serve every context.
     */
    public static final GlobalExceptionHandler INSTANCE = new GlobalExceptionHandler();

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        // Returning the library's handler key is what lets coroutine machinery look this element
        // up, and lets a later handler added with plus replace it.
        return CoroutineExceptionHandler.Key;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        MDLog.printErrStackTrace("GlobalCoroutineExceptionHandler", exception);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
