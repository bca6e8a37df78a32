/*
 * Callback that installs the bundle at a response's local path under the request's bid, and clears
 * that path to an empty string if the install throws.
 */
package app.cache.sync;

import java.io.File;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.lua.loader.BundleVerifier;
import app.lua.download.Request;
import app.lua.download.Response;

public final class RetryClearHandler extends Lambda implements Function1 {
    public final Request request;

    public RetryClearHandler(Request request) {
        super(1);
        this.request = request;
    }

    @Override
    public Object invoke(Object p1) {
        Response found = (Response) p1;
        Object result;
        try {
            BundleVerifier.installBundle(BundleVerifier.INSTANCE, this.request.bid, new File(found.path), null, false, 12);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // The throw is captured as a Result.Failure instead of propagating, so invoke always
            // returns Unit.
            result = kotlin.ResultKt.createFailure(th);
        }
        // A failed install drops the local path
        if (result instanceof Result.Failure) {
            // SourceCompletionHandler skips entries whose path is empty, so this also keeps it
            // from closing the failed bundle.
            found.path = "";
        }
        return Unit.INSTANCE;
    }
}
