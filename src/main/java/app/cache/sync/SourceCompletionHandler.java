/*
 * Stateless callback, shared through INSTANCE, that calls BundleVerifier.close for a response's
 * request bid and local file.
 */
package app.cache.sync;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.lua.loader.BundleVerifier;
import app.lua.download.Response;

public final class SourceCompletionHandler extends Lambda implements Function1 {
    public static final SourceCompletionHandler INSTANCE = new SourceCompletionHandler();

    public SourceCompletionHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        Response entry = (Response) p1;
        // An empty path, such as one cleared after a failed install, means there is no file to
        // close, so the call is skipped.
        if (entry.path.length() > 0) {
            BundleVerifier.close(BundleVerifier.INSTANCE, entry.request.bid, new File(entry.path), null, false, 12);
        }
        return Unit.INSTANCE;
    }
}
