package mln.project;

import java.io.File;

import app.common.context.AppContextHolder;
import app.ext.lib.common.helpers.FileExtensions;
import kotlin.jvm.internal.Intrinsics;

public final class MlnProjectDir implements ProjectDirSource {

    @Override
    public File getProjectDir() {
        // Creates MLNProjects under the internal files dir on every call. The mkdirs result is
        // ignored.
        File file = AppContextHolder.context.getFilesDir();
        File file2 = new File(file, "MLNProjects");
        FileExtensions.applyBlock(file2, MkdirsAction.INSTANCE);
        Intrinsics.checkNotNull(file2);
        return file2;
    }
}
