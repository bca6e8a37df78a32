/*
 * Failure path for a response whose local file is missing. It reports the response's own error to
 * LuaProjectManager's error listener, or a new Throwable built from response.message when the
 * response has none. It then tells the host's ResourceCallback that the load failed with
 * FILE_NOT_FOUND.
 */
package app.cache.sync;

import java.io.File;
import java.lang.ref.WeakReference;

import app.lua.download.Response;
import app.cache.api.Call;
import app.lua.media.load.ErrorCode;
import app.lua.media.load.LoadException;
import app.lua.media.load.host.ResourceCallback;
import app.lua.media.load.host.ResourceHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MissingFileHandler extends Lambda implements Function1 {
    public final Response response;
    public final Call finder;
    public final WeakReference<ResourceHost> managerRef;

    public MissingFileHandler(Response response, Call finder, WeakReference<ResourceHost> managerRef) {
        super(1);
        this.response = response;
        this.finder = finder;
        this.managerRef = managerRef;
    }

    @Override
    public final Object invoke(Object obj) {
        File file = (File) obj;
        Throwable error = this.response.error;
        if (error == null) {
            error = new Throwable("bid文件目录存在 但是host+path文件不存在:" + this.response.message + ')');
        }
        LuaProjectManager.errorListener.onError(this.finder.request(), error);
        // The host is held weakly; if it was collected or has no callback, only the log entry is
        // produced.
        ResourceHost host = this.managerRef.get();
        if (host != null) {
            ResourceCallback resourceCallback = host.callback;
            if (resourceCallback != null) {
                ErrorCode errorCode = ErrorCode.FILE_NOT_FOUND;
                resourceCallback.onFailure(new LoadException(errorCode.code, errorCode.msg, error));
            }
        }
        return Unit.INSTANCE;
    }
}
