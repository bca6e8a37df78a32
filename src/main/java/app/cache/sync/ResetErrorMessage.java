/*
 * Callback that clears the response's message to an empty string; the file it receives is not
 * used.
 */
package app.cache.sync;

import java.io.File;

import app.lua.download.Response;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResetErrorMessage extends Lambda implements Function1 {
    public final Response response;

    public ResetErrorMessage(Response response) {
        super(1);
        this.response = response;
    }

    @Override
    public final Object invoke(Object obj) {
        File file = (File) obj;
        this.response.message = "";
        return Unit.INSTANCE;
    }
}
