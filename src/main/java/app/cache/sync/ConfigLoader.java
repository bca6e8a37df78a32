/*
 * Starts the config lookup for one cache entry by handing config.json in the cache directory to
 * StringUtils2.withFile, together with a ConfigReader that carries the same three captured values;
 * the argument to invoke is ignored.
 */
package app.cache.sync;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.text.StringUtils2;
import app.lua.download.Response;

public final class ConfigLoader extends Lambda implements Function1 {
    public final String $cacheDir;
    public final Response $entry;
    public final Ref.ObjectRef<File> $outputDir;

    public ConfigLoader(String cacheDir, Response entry, Ref.ObjectRef<File> outputDir) {
        super(1);
        this.$cacheDir = cacheDir;
        this.$entry = entry;
        this.$outputDir = outputDir;
    }

    @Override
    public Object invoke(Object p1) {
        StringUtils2.withFile(new File(this.$cacheDir, "config.json"), new ConfigReader(this.$cacheDir, this.$entry, this.$outputDir));
        return Unit.INSTANCE;
    }
}
