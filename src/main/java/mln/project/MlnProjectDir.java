package mln.project;

import java.io.File;

import app.common.context.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;

public final class MlnProjectDir implements ProjectDirSource {

    @Override
    public File getProjectDir() {
        // Creates MLNProjects under the internal files dir on every call. The mkdirs result is
        // ignored.
        File file = AppContextHolder.context.getFilesDir();
        File file2 = new File(file, "MLNProjects");
        MkdirsAction.INSTANCE.invoke(file2);
        Intrinsics.checkNotNull(file2);
        return file2;
    }
}
