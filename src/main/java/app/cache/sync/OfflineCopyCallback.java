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

public final class OfflineCopyCallback extends Lambda implements Function1 {
    public final LuaProjectScriptReader task;
    public final Response response;
    public final WeakReference<MediaEditor> editorRef;
    public final WeakReference<ResourceHost> managerRef;

    public OfflineCopyCallback(LuaProjectScriptReader luaProjectScriptReader, Response response, WeakReference<MediaEditor> weakReference2, WeakReference<ResourceHost> weakReference3) {
        super(1);
        this.task = luaProjectScriptReader;
        this.response = response;
        this.editorRef = weakReference2;
        this.managerRef = weakReference3;
    }

    /**
     * Same as OfflineSuccessHandler, except it adds flags 32 and 1 instead of 2 and launches no
     * reload coroutine.
     */
    @Override
    public final Object invoke(Object obj) {
        File file = (File) obj;
        Intrinsics.checkNotNullParameter(file, "$this$exists");
        LuaProjectScriptReader task = this.task;
        String srcUrl = task.srcUrl;
        Intrinsics.checkNotNullParameter(srcUrl, "srcUrl");
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullParameter(absolutePath, "absolutePath");
        ResourceSource makeResult = AppUtilsKt.parseBundle(srcUrl, absolutePath);
        Response response = this.response;
        WeakReference<MediaEditor> weakReference = this.editorRef;
        WeakReference<ResourceHost> weakReference2 = this.managerRef;
        makeResult.addFlag(32);
        makeResult.addFlag(1);
        // task.version takes the response version here, before the params are merged.
        String str = task.version = response.version;
        Pair[] pairArr = new Pair[2];
        pairArr[0] = new Pair<>("offlineVersion", str);
        String str2 = response.extras.get("offlineVersionName");
        String obj2 = StringUtils2.nullToEmpty(str2);
        pairArr[1] = new Pair<>("offlineVersionName", obj2);
        AppUtilsKt.mergeParams(makeResult, kotlin.collections.MapsKt.mapOf(pairArr));
        // Editor first, then host. A cleared reference or a null host callback is skipped without
        // error.
        MediaEditor editor = weakReference.get();
        if (editor != null) {
            editor.onLoaded(makeResult);
        }
        ResourceHost host = weakReference2.get();
        if (host != null) {
            ResourceCallback resourceCallback = host.callback;
            if (resourceCallback != null) {
                resourceCallback.onSuccess(makeResult);
            }
        }
        return Unit.INSTANCE;
    }
}
