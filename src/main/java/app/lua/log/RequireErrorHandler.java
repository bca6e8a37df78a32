/*
 * Handles Lua errors in debug mode by recording and reporting them by page bid. It acts only when
 * debugMode is set, the host has an errorType, is not destroyed and carries a LuaViewContext whose
 * url has a _bid query parameter. On the main thread it adds the bid to a stored JSON set for
 * require errors and sends a report through LuaErrorReporter, logging anything that goes wrong; on
 * other threads it blocks on hookErrorCoroutine. handleError returns true on every path.
 */
package app.lua.log;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.lua.view.LuaViewContext;
import app.lua.view.adapter.ErrorHandler;
import app.storage.kv.DataStoreStorageKt;
import app.storage.kv.KvFacade;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;

import java.util.Set;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaErrorType;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class RequireErrorHandler implements ErrorHandler {
    public RequireErrorHandler(boolean debugMode) {

    }

    @Override
    public boolean handleError(boolean debugMode, Globals host, Throwable t) {
        // Without an errorType nothing is recorded or reported.
        if (debugMode && host != null && host.errorType != null) {
            LuaErrorType errorType = host.errorType;
            Object payload = host.n;
            // Only a LuaViewContext payload is used; any other type leaves it null and skips all
            // work below.
            LuaViewContext $this$LuaJsonPayload = payload instanceof LuaViewContext ? (LuaViewContext) payload : null;
            // The page's bid, the key LuaProjectScriptReader looks its url up by.
            String url = $this$LuaJsonPayload == null || $this$LuaJsonPayload.url == null ? null
                : Uri.parse($this$LuaJsonPayload.url).getQueryParameter("_bid");
            // A destroyed host skips all work.
            if (!host.isDestroyed())

                if ($this$LuaJsonPayload != null) {
                    if (!TextUtils.isEmpty($this$LuaJsonPayload.url)) {

                        if (url != null) {
                            // Matching the current looper to the main looper picks the inline
                            // path.
                            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                                Object result;
                                try {
                                    if (errorType == LuaErrorType.require) {
                                        // The "[]" default makes the first read an empty set.
                                        String json = DataStoreStorageKt.getString("LuaProjectRequireError", "[]");
                                        Set<String> set = (Set<String>) (Object) new Gson().fromJson(
                                            json,
                                            new StringSetTypeToken().getType()
                                        );
                                        Intrinsics.checkNotNullExpressionValue(
                                            set,
                                            "Gson().fromJson(\n                    json,\n                    object : TypeToken<Set<String?>?>() {}.type\n                )"
                                        );
                                        // Storage is written only when the bid is new, so a
                                        // repeated failure leaves it as is.
                                        if (!set.contains(url)) {
                                            set.add(url);
                                            KvFacade.putGlobal("LuaProjectRequireError", new Gson().toJson(set));
                                        }
                                    }
                                    if (t != null) {
                                        // Message plus top stack frame; message "x" and top frame
                                        // "A.b(A.java:3)" give "x:A.b(A.java:3)". An empty stack
                                        // trace throws here, and the catch below logs it.
                                        String errorLog = t.getMessage() + ":" + t.getStackTrace()[0];
                                        LuaErrorReporter.Companion companion = LuaErrorReporter.companion;
                                        String stackTraceString = Log.getStackTraceString(t);
                                        Intrinsics.checkNotNullExpressionValue(stackTraceString, "getStackTraceString(t)");
                                        String category;
                                        // Require errors get their own category; any other error
                                        // type counts as executed.
                                        if (errorType == LuaErrorType.require) {
                                            category = "RequireError";
                                        } else {
                                            category = "ExecutedError";
                                        }
                                        // Mask 16 keeps the category and sends url "", so the
                                        // report coroutine falls back to the bid for its url
                                        // param.
                                        LuaErrorReporter.Companion.sendReportDefault(companion, url,
                                            errorLog, stackTraceString, category, null, 16);
                                    }
                                    result = Unit.INSTANCE;
                                } catch (Throwable th) {
                                    result = kotlin.ResultKt.createFailure(th);
                                }
                                // A failure from the block above is taken out of the result.
                                Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                                if (error != null) {
                                    // The error is only logged, never rethrown, so the caller
                                    // still gets true.
                                    MDLog.e("LuaProjectRequireError", error.getMessage());
                                }
                            } else {
                                try {
                                    // runBlocking holds the calling thread until
                                    // hookErrorCoroutine finishes.
                                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2<CoroutineScope, Continuation<? super Unit>, Object>)
                                        (scope, cont) -> HookErrorCoroutineKt.hookErrorCoroutine(errorType, url, t, cont));
                                } catch (InterruptedException e) {
                                    // An interrupted wait gives the thread its interrupt back, as Kotlin's call would.
                                    Thread.currentThread().interrupt();
                                }
                            }
                        }
                    }
                }
        }
        // True is returned whether or not anything was reported.
        return true;
    }
}
