/*
 * Variant of the offline success path. It builds the ResourceSource from the existing bundle file
 * in the same way as OfflineCopyCallback but tags it only with flag 2, then delivers it to the
 * weakly held editor and host callback. After both deliveries it launches ReloadDelayCoroutine for
 * the same task on GlobalScope.
 */
package app.cache.sync;

import java.io.File;
import java.lang.ref.WeakReference;

import app.text.StringUtils2;
import app.lua.download.Response;
import app.lua.media.edit.editor.MediaEditor;
import app.lua.media.load.host.ResourceCallback;
import app.lua.media.load.host.ResourceHost;
import app.engine.view.resource.ResourceSource;
import app.common2.AppUtilsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.GlobalScope;

public final class OfflineSuccessHandler extends Lambda implements Function1 {
    public final LuaProjectScriptReader task;
    public final Response response;
    public final WeakReference<MediaEditor> editorRef;
    public final WeakReference<ResourceHost> managerRef;

    public OfflineSuccessHandler(LuaProjectScriptReader task, Response response, WeakReference<MediaEditor> editorRef, WeakReference<ResourceHost> managerRef) {
        super(1);
        this.task = task;
        this.response = response;
        this.editorRef = editorRef;
        this.managerRef = managerRef;
    }

    @Override
    public final Object invoke(Object obj) {
        File file = (File) obj;
        Intrinsics.checkNotNullParameter(file, "$this$exists");
        LuaProjectScriptReader task = this.task;
        String srcUrl = task.srcUrl;
        Intrinsics.checkNotNullParameter(srcUrl, "srcUrl");
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullParameter(absolutePath, "absolutePath");
        // parseBundle receives the task's srcUrl and the absolute path of the file handed to this
        // callback.
        ResourceSource makeResult = AppUtilsKt.parseBundle(srcUrl, absolutePath);
        Response response = this.response;
        WeakReference<MediaEditor> editorRef = this.editorRef;
        WeakReference<ResourceHost> managerRef = this.managerRef;
        makeResult.addFlag(2);
        // The response version is written back into the task before the coroutine is started, so
        // the task already carries it when passed to ReloadDelayCoroutine.
        String version = task.version = response.version;
        Pair[] pairArr = new Pair[2];
        pairArr[0] = new Pair<>("offlineVersion", version);
        String versionName = response.extras.get("offlineVersionName");
        String versionNameOrEmpty = StringUtils2.nullToEmpty(versionName);
        pairArr[1] = new Pair<>("offlineVersionName", versionNameOrEmpty);
        AppUtilsKt.mergeParams(makeResult, kotlin.collections.MapsKt.mapOf(pairArr));
        // A collected editor or host, or a host without a callback, simply skips that delivery.
        MediaEditor editor = editorRef.get();
        if (editor != null) {
            editor.onLoaded(makeResult);
        }
        ResourceHost host = managerRef.get();
        if (host != null) {
            ResourceCallback resourceCallback = host.callback;
            if (resourceCallback != null) {
                resourceCallback.onSuccess(makeResult);
            }
        }
        // The coroutine is launched after both deliveries and is not awaited; GlobalScope ties it
        // to no caller, so invoke returns at once.
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ReloadDelayCoroutine(task).invoke(scope, continuation));
        return Unit.INSTANCE;
    }
}
