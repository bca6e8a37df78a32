/*
 * Completion callback that marks the captured request as done; the Response it receives is cast
 * but otherwise unused.
 */
package app.cache.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.lua.download.Request;
import app.lua.download.Response;

public final class MarkDoneHandler extends Lambda implements Function1 {
    public final Request request;

    public MarkDoneHandler(Request request) {
        super(1);
        this.request = request;
    }

    @Override
    public Object invoke(Object p1) {
        Response it = (Response) p1;
        this.request.done = true;
        return Unit.INSTANCE;
    }
}
