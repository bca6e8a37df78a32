/*
 * Supplies error reporters that forward script exceptions to LuaErrorReporter. create hands out a
 * new ExceptionReporter for each call. report logs the exception, takes a bid from the request's
 * url and sends an ExecutedError report with the message, stack trace and url, which
 * LuaErrorReporter then uploads in the background.
 */
package app.lua.log;

import android.util.Log;

import app.util2.CommonKt;

import app.engine.view.resource.ResourceSource;
import app.lua.view.chain.Call;
import app.lua.view.chain.ErrorReporter;
import app.common.LuaPagesKt;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorReporterFactory implements ErrorReporter.Factory {

    @Override
    public ErrorReporter create(Call call) {

        return new ExceptionReporter();
    }

    public static final class ExceptionReporter extends ErrorReporter {
        @Override
        public void report(Call call, Exception e) {
            Log.e("sfsjdfsfsf", "", e);
            if (e != null) {
                String url = null;
                String a;
                // A null call or a null request both leave url null.
                ResourceSource resource = call != null ? call.request() : null;

                if (resource != null) {
                    url = resource.url;
                }

                // A null url, or a null result from extractFirstGroup, gives the bid "unknown".
                String extractFirstGroup = url == null ? null : LuaPagesKt.extractFirstGroup(url);
                if (extractFirstGroup != null) {
                    a = extractFirstGroup;
                } else {
                    a = "unknown";
                }
                String bid = a;
                String exceptionMessage = e.getMessage();
                // A null message becomes "", since sendReport rejects a null msg.
                if (exceptionMessage == null) {
                    exceptionMessage = "";
                }
                String exceptionLog = Log.getStackTraceString(e);
                Intrinsics.checkNotNullExpressionValue(exceptionLog, "getStackTraceString(e)");
                String url2 = CommonKt.stringOrDefault(url, null, 1);
                LuaErrorReporter.Companion companion = LuaErrorReporter.companion;

                // Returns at once; the upload itself runs on a background coroutine.
                companion.sendReport(bid,
                    exceptionMessage, exceptionLog, "ExecutedError", url2);
            }
        }
    }
}
