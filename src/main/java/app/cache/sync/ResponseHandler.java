/*
 * Callback for a request made for a script task. On error it logs through LuaProjectManager's
 * error listener and reports FILE_NOT_FOUND to the host. On a response it locates the local file
 * for the task's srcUri and passes it to both OfflineCopyCallback, which delivers the loaded
 * source, and MissingFileHandler, which reports the failure.
 */
package app.cache.sync;

import java.io.File;
import java.lang.ref.WeakReference;

import app.text.StringUtils2;
import app.lua.download.Response;
import app.cache.api.Call;
import app.cache.api.Callback;
import app.lua.media.edit.editor.MediaEditor;
import app.lua.media.load.ErrorCode;
import app.lua.media.load.LoadException;
import app.lua.media.load.host.ResourceCallback;
import app.lua.media.load.host.ResourceHost;
import app.common2.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseHandler implements Callback {
    public final WeakReference<ResourceHost> managerRef;
    public final LuaProjectScriptReader task;
    public final WeakReference<MediaEditor> editorRef;

    public ResponseHandler(WeakReference<ResourceHost> managerRef, LuaProjectScriptReader task, WeakReference<MediaEditor> editorRef) {
        this.managerRef = managerRef;
        this.task = task;
        this.editorRef = editorRef;
    }

    @Override
    public void onError(Call finder, Throwable throwable) {
        Intrinsics.checkNotNullParameter(finder, "finder");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        LuaProjectManager.errorListener.onError(finder.request(), throwable);
        // Every error, whatever its cause, is mapped to FILE_NOT_FOUND; the host is weakly held
        // and is skipped once collected.
        ResourceHost host = this.managerRef.get();
        if (host != null) {
            ResourceCallback resourceCallback = host.callback;
            if (resourceCallback != null) {
                ErrorCode errorCode = ErrorCode.FILE_NOT_FOUND;
                resourceCallback.onFailure(new LoadException(errorCode.code, errorCode.msg, throwable));
            }
        }
    }

    @Override
    public void onResponse(Call finder, Response response) {
        Intrinsics.checkNotNullParameter(finder, "finder");
        Intrinsics.checkNotNullParameter(response, "response");
        File download = app.core.util.mln.LocalFilesKt.localFileOf(response, this.task.srcUri);
        // The same File goes to ifExists with the copy handler and to ifNotExists with the
        // missing-file handler, so which one acts depends only on that file.
        StringUtils2.ifExists(download, new OfflineCopyCallback(this.task, response, this.editorRef, this.managerRef));
        StringUtils2.ifNotExists(download, new MissingFileHandler(response, finder, this.managerRef));
    }
}
