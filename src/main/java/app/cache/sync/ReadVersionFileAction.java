/*
 * Callback that is given a file. It stores the file in the shared holder and then parses the
 * content string supplied at construction as JSON. From that JSON it copies versionStr into the
 * response extras under offlineVersionName.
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

public final class ReadVersionFileAction extends Lambda implements Function1 {
    public final String content;
    public final ObjectRef<File> fileHolder;
    public final Response response;

    public ReadVersionFileAction(ObjectRef<File> fileHolder, Response response, String content) {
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
            // optString yields an empty string when versionStr is missing, so the key is still
            // written; malformed content throws JSONException instead.
            String optString = new JSONObject(this.content).optString("versionStr");
            Intrinsics.checkNotNullExpressionValue(optString, "JSONObject(readStr).optString(\"versionStr\")");
            map.put("offlineVersionName", optString);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
            // original exception reaches the caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
