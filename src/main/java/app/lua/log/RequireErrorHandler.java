package app.lua.log;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.storage.kv.i_2;
import app.storage.kv.j_2;
import app.lua.view.g_2;
import app.common2.k_2;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.xiaomi.push.service.o_2;

import java.util.Set;

import org.luaj.vm2.Globals;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class RequireErrorHandler implements c.a.o.c_2.d {
    public RequireErrorHandler(boolean debugMode) {

    }

    @Override
    public boolean a(boolean debugMode, Globals host, Throwable t) {
        if (debugMode && host != null && host.i != null) {
            u.e.a.a errorType = host.i;
            Object payload = host.n;
            g_2 $this$LuaJsonPayload = payload instanceof g_2 ? (g_2) payload : null;
            String url = k_2.J(
                ($this$LuaJsonPayload == null ? null : $this$LuaJsonPayload.g)
            );
            if (!host.isDestroyed())

                if ($this$LuaJsonPayload != null) {
                    if (!TextUtils.isEmpty($this$LuaJsonPayload.g)) {

                        if (url != null) {
                            // On the main thread the work runs inline. Elsewhere it goes to
                            // HookErrorCoroutine with the same type, url and throwable.
                            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                                Object result;
                                try {
                                    if (errorType == u.e.a.a.require) {
                                        // Require errors add url to the stored
                                        // "LuaProjectRequireError" set. A url already present is
                                        // not rewritten, so the stored JSON holds no duplicates.
                                        String json = i_2.f("LuaProjectRequireError", "[]");
                                        Set<String> set = (Set<String>) (Object) new Gson().fromJson(
                                            json,
                                            new StringSetTypeToken().getType()
                                        );
                                        Intrinsics.checkNotNullExpressionValue(
                                            set,
                                            "Gson().fromJson(\n                    json,\n                    object : TypeToken<Set<String?>?>() {}.type\n                )"
                                        );
                                        if (!set.contains(url)) {
                                            set.add(url);
                                            j_2.u("LuaProjectRequireError", new Gson().toJson(set));
                                        }
                                    }
                                    if (t != null) {
                                        // Combines the message and the top frame, as in
                                        // "boom:Foo.bar(Foo.java:10)". An empty stack trace throws
                                        // here and is caught below.
                                        String errorLog = t.getMessage() + ":" + t.getStackTrace()[0];
                                        LuaErrorReporter.Companion companion = LuaErrorReporter.companion;
                                        String stackTraceString = Log.getStackTraceString(t);
                                        Intrinsics.checkNotNullExpressionValue(stackTraceString, "getStackTraceString(t)");
                                        String category;
                                        if (errorType == u.e.a.a.require) {
                                            category = "RequireError";
                                        } else {
                                            category = "ExecutedError";
                                        }
                                        // Mask 16 sends an empty url, so ReportErrorCoroutine
                                        // falls back to bid, which here is the url.
                                        LuaErrorReporter.Companion.sendReportDefault(companion, url,
                                            errorLog, stackTraceString, category, null, 16);
                                    }
                                    result = Unit.a;
                                } catch (Throwable th) {
                                    result = kotlin.ResultKt.createFailure(th);
                                }
                                // Failures above are only logged. They never reach the Lua
                                // runtime.
                                Throwable th2 = Result.a(result);
                                if (th2 != null) {
                                    MDLog.e("LuaProjectRequireError", th2.getMessage());
                                }
                            } else {
                                o_2.a.H0(null, new HookErrorCoroutine(null, errorType, url, t), 1, null);
                            }
                        }
                    }
                }
        }
        return true;
    }
}
