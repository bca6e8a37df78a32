/*
 * Callback that is given a file. It stores that file in the shared holder so the caller can read
 * it after the callback returns. Then, if config.json exists under dirPath, it hands that file to
 * ReadVersionNameAction, which puts its versionStr into the response extras as offlineVersionName.
 */
package app.cache.sync;

import java.io.File;

import app.text.StringUtils2;
import app.lua.download.Response;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ConfigFileSetter extends Lambda implements Function1 {
    public final ObjectRef<File> fileHolder;
    public final String dirPath;
    public final Response response;

    public ConfigFileSetter(ObjectRef<File> fileHolder, String dirPath, Response response) {
        super(1);
        this.fileHolder = fileHolder;
        this.dirPath = dirPath;
        this.response = response;
    }

    @Override
    public final Object invoke(Object obj) {
        File file = (File) obj;
        Intrinsics.checkNotNullParameter(file, "$this$exists");
        this.fileHolder.element = file;
        // The config file is resolved against dirPath, not against the file passed to this
        // callback.
        File configFile = new File(this.dirPath, "config.json");
        ReadVersionNameAction readAction = new ReadVersionNameAction(this.response);
        StringUtils2.ifExists(configFile, readAction);
        return Unit.INSTANCE;
    }
}
