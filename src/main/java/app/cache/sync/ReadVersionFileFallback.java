/*
 * Behaves like ReadVersionFileAction: it records the passed file in the holder and parses the
 * content supplied at construction, not the file's own bytes. It then stores versionStr in the
 * response extras as offlineVersionName.
 */
package app.cache.sync;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import app.lua.download.Response;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ReadVersionFileFallback extends Lambda implements Function1 {
    public final String content;
    public final ObjectRef<File> fileHolder;
    public final Response response;

    public ReadVersionFileFallback(ObjectRef<File> fileHolder, Response response, String content) {
        super(1);
        this.fileHolder = fileHolder;
        this.response = response;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            File file = (File) obj;
            Intrinsics.checkNotNullParameter(file, "$this$exists");
            this.fileHolder.element = file;
            Map<String, String> map = this.response.extras;
            // Example: content holding a versionStr of 1.4 stores 1.4, and content without that
            // key stores an empty string.
            String optString = new JSONObject(this.content).optString("versionStr");
            Intrinsics.checkNotNullExpressionValue(optString, "JSONObject(readStr).optString(\"versionStr\")");
            map.put("offlineVersionName", optString);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Parse failures, checked or not, leave extras untouched and reach the caller as
            // thrown, because sneakyThrow never returns normally.
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
