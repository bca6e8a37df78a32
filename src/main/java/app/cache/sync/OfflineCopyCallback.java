/*
 * Success path for a response whose local bundle file exists. It parses the bundle at that file's
 * path into a ResourceSource for the task's srcUrl and tags it with flags and the offline version
 * details. It then delivers the source first to the MediaEditor and then to the ResourceHost
 * callback. Both targets are held through weak references, so a collected editor or host is
 * skipped without error.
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

public final class OfflineCopyCallback extends Lambda implements Function1 {
    public final LuaProjectScriptReader task;
    public final Response response;
    public final WeakReference<MediaEditor> editorRef;
    public final WeakReference<ResourceHost> managerRef;

    public OfflineCopyCallback(LuaProjectScriptReader task, Response response, WeakReference<MediaEditor> editorRef, WeakReference<ResourceHost> managerRef) {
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
        ResourceSource makeResult = AppUtilsKt.parseBundle(srcUrl, absolutePath);
        Response response = this.response;
        WeakReference<MediaEditor> editorRef = this.editorRef;
        WeakReference<ResourceHost> managerRef = this.managerRef;
        // Flags are added before delivery, so both receivers see the same tagged source.
        makeResult.addFlag(32);
        makeResult.addFlag(1);
        // The task's version is overwritten with the response version, and the same value is
        // merged as offlineVersion.
        String version = task.version = response.version;
        Pair[] pairArr = new Pair[2];
        pairArr[0] = new Pair<>("offlineVersion", version);
        // The version-reading actions in this package store this name under offlineVersionName;
        // the extra is absent when none of them ran.
        String versionName = response.extras.get("offlineVersionName");
        String versionNameOrEmpty = StringUtils2.nullToEmpty(versionName);
        pairArr[1] = new Pair<>("offlineVersionName", versionNameOrEmpty);
        AppUtilsKt.mergeParams(makeResult, kotlin.collections.MapsKt.mapOf(pairArr));
        // The editor is served before the host callback, and each step is skipped if its referent
        // is gone.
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
        return Unit.INSTANCE;
    }
}
