/*
 * Supplies the MLNProjects folder inside the app's internal files directory, and creates it on
 * each call if it is missing.
 */
package mln.project;

import java.io.File;

import app.common.context.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;

public final class MlnProjectDir implements ProjectDirSource {

    @Override
    public File getProjectDir() {
        File filesDir = AppContextHolder.context.getFilesDir();
        File projectDir = new File(filesDir, "MLNProjects");
        MkdirsAction.INSTANCE.invoke(projectDir);
        Intrinsics.checkNotNull(projectDir);
        return projectDir;
    }
}
