package app.lua.log;

import android.util.Log;

import app.util2.CommonKt;

import app.lua.resource.p_2;
import app.common2.k_2;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorReporterFactory implements c.a.o.k0.d.b {

    @Override
    public c.a.o.k0.d a(c.a.o.k0.a call) {

        // Each call gets a new reporter, which holds no state.
        return new ExceptionReporter();
    }

    public static final class ExceptionReporter extends c.a.o.k0.d {
        @Override
        public void a(c.a.o.k0.a call, Exception e) {
            Log.e("sfsjdfsfsf", "", e);
            // A null exception is ignored. Everything else is sent as "ExecutedError".
            if (e != null) {
                String url = null;
                String a;
                p_2 resource = call != null ? call.request() : null;

                if (resource != null) {
                    url = resource.a_4;
                }

                // A null url, or a null result from k_2.J, gives the bid "unknown".
                String extractFirstGroup = url == null ? null : k_2.J(url);
                if (extractFirstGroup != null) {
                    a = extractFirstGroup;
                } else {
                    a = "unknown";
                }
                String bid = a;
                String exceptionMessage = e.getMessage();
                // A message-less exception sends "", so msg is never null.
                if (exceptionMessage == null) {
                    exceptionMessage = "";
                }
                String exceptionLog = Log.getStackTraceString(e);
                Intrinsics.checkNotNullExpressionValue(exceptionLog, "getStackTraceString(e)");
                String url2 = CommonKt.stringOrDefault(url, null, 1);
                LuaErrorReporter.Companion companion = LuaErrorReporter.companion;

                companion.sendReport(bid,
                    exceptionMessage, exceptionLog, "ExecutedError", url2);
            }
        }
    }
}
