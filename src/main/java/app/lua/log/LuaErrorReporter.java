/*
 * Entry point for error reports. sendReport checks its arguments and launches a
 * ReportErrorCoroutine on the IO dispatcher in GlobalScope, so callers never wait for the upload;
 * sendReportDefault fills defaults chosen by a bitmask.
 */
package app.lua.log;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.GlobalScope;

public final class LuaErrorReporter {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public static void sendReportDefault(Companion companion, String bid, String msg, String stack, String type, String url, int mask) {
            // Bit 8 replaces type with "MiddleError" and bit 16 replaces url with "". Mask 16
            // gives 16&8 = 0 and 16&16 = 16, so type is kept and url is sent as "".
            companion.sendReport(bid, msg, stack, (mask & 8) != 0 ? "MiddleError" : type, (mask & 16) != 0 ? "" : url);
        }

        public final void sendReport(String bid, String msg, String stack, String type, String url) {
            // type is not checked, so it may be null.
            Intrinsics.checkNotNullParameter(bid, "bid");
            Intrinsics.checkNotNullParameter(msg, "msg");
            Intrinsics.checkNotNullParameter(stack, "stack");
            Intrinsics.checkNotNullParameter(url, "url");
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ReportErrorCoroutine(bid, type, url, msg, stack, null));
        }
    }
}
