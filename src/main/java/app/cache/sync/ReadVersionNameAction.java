/*
 * Reads the given file's text, parses it as JSON and stores its versionStr in the response extras
 * under offlineVersionName, replacing any earlier value.
 */
package app.cache.sync;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import app.lua.download.Response;
import app.util.FileUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReadVersionNameAction extends Lambda implements Function1 {
    public final Response response;

    public ReadVersionNameAction(Response response) {
        super(1);
        this.response = response;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            File file = (File) obj;
            Intrinsics.checkNotNullParameter(file, "$this$exists");
            // Read failures and malformed JSON both leave extras untouched and propagate unchanged
            // through sneakyThrow.
            String readText = FileUtils.readText(file);
            Map<String, String> map = this.response.extras;
            // Example: a file holding a versionStr of 2.1 stores 2.1, and a file without that key
            // stores an empty string.
            String optString = new JSONObject(readText).optString("versionStr");
            Intrinsics.checkNotNullExpressionValue(optString, "JSONObject(readStr).optString(\"versionStr\")");
            map.put("offlineVersionName", optString);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
