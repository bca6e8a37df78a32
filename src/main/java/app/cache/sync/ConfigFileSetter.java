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

    public ConfigFileSetter(ObjectRef<File> objectRef, String str, Response response2) {
        super(1);
        this.fileHolder = objectRef;
        this.dirPath = str;
        this.response = response2;
    }

    @Override
    public final Object invoke(Object obj) {
        File file = (File) obj;
        Intrinsics.checkNotNullParameter(file, "$this$exists");
        // The file is recorded before config.json is read. If config.json is missing, extras stay
        // unchanged.
        this.fileHolder.element = file;
        File file2 = new File(this.dirPath, "config.json");
        ReadVersionNameAction readAction = new ReadVersionNameAction(this.response);
        StringUtils2.ifExists(file2, readAction);
        return Unit.INSTANCE;
    }
}
