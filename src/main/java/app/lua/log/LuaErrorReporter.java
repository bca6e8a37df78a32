package app.lua.log;

import com.xiaomi.push.service.o_2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.GlobalScope;

public final class LuaErrorReporter implements c.a.o.f0.d {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Mask bit 8 forces type to "MiddleError" and bit 16 forces url to "". So mask 16 keeps
         * the given type and sends an empty url.
         */
        public static void sendReportDefault(Companion companion, String str, String str2, String str3, String str4, String str5, int mask) {
            companion.sendReport(str, str2, str3, (mask & 8) != 0 ? "MiddleError" : str4, (mask & 16) != 0 ? "" : str5);
        }

        public final void sendReport(String bid, String msg, String stack, String type, String url) {
            Intrinsics.checkNotNullParameter(bid, "bid");
            Intrinsics.checkNotNullParameter(msg, "msg");
            Intrinsics.checkNotNullParameter(stack, "stack");
            Intrinsics.checkNotNullParameter(url, "url");
            GlobalScope scope = GlobalScope.a;
            c.a.a.a.f dispatcherHolder = c.a.a.a.f.b;
            c.a.a.a.a scopeHolder = c.a.a.a.a.e;
            // The report itself is built in ReportErrorCoroutine. Only type is left unchecked here
            // and may be null.
            o_2.a.c0(scope, ((c.a.a.a.a.b) c.a.a.a.a.c_4.getValue()).a(), null, new ReportErrorCoroutine(bid, type, url, msg, stack, null), 2, null);
        }
    }
}
