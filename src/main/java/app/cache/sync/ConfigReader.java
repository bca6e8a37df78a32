/*
 * Reads the cache's config.json text, takes its url field and builds a source path from it. That
 * path then goes to StringUtils2.withFile with a ReadVersionFileAction, and to withFileSafe with a
 * SourceUrlWriter; both receive the raw config text.
 */
package app.cache.sync;

import java.io.File;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.text.StringUtils2;
import app.util.FileUtils;
import app.lua.download.Response;

public final class ConfigReader extends Lambda implements Function1 {
    public final String $cacheDir;
    public final Response $entry;
    public final Ref.ObjectRef<File> $outputDir;

    public ConfigReader(String cacheDir, Response entry, Ref.ObjectRef<File> outputDir) {
        super(1);
        this.$cacheDir = cacheDir;
        this.$entry = entry;
        this.$outputDir = outputDir;
    }

    @Override
    public Object invoke(Object p1) {
        try {
            String readStr = FileUtils.readText((File) p1);
            // For url "cdn/1.x/" and fileName "a.lua" this gives <cacheDir>/cdn/1.x/sources/a.lua;
            // the parts are joined with no separator, so a url without a trailing slash runs
            // straight into "sources".
            File versionFile = new File(this.$cacheDir, new JSONObject(readStr).optString("url") + "sources/" + this.$entry.fileName);
            StringUtils2.withFile(versionFile, new ReadVersionFileAction(this.$outputDir, this.$entry, readStr));
            StringUtils2.withFileSafe(versionFile, new SourceUrlWriter(readStr, this.$cacheDir, this.$entry, this.$outputDir));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original exception is thrown as is; the return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
