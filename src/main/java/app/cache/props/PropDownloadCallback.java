/*
 * Progress listener that PropMaskHelper.prepareMaskFile attaches to its media editor. Progress
 * ticks are ignored; only the finish event matters.
 */
package app.cache.props;

import app.audio.process.OnProgressListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class PropDownloadCallback implements OnProgressListener {
    public final File tempFile;
    public final File overFile;
    public final PropMaskHelper helper;
    public final String overPath;

    public PropDownloadCallback(File tempFile, File overFile, PropMaskHelper helper, String overPath) {
        this.tempFile = tempFile;
        this.overFile = overFile;
        this.helper = helper;
        this.overPath = overPath;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onFinish() {
        // On finish, the recording is moved from its "t_" temp name to the final name before the
        // final path is reported, so the exists check in prepareMaskFile finds it next time. Any
        // exception here reports an empty result instead.
        try {
            tempFile.renameTo(overFile);
            PropMaskHelper propMaskHelper = helper;
            String str = overPath;
            Intrinsics.checkNotNullParameter(str, "overPath");
            propMaskHelper.notifyMaskResult(str);
        } catch (Exception e2) {
            e2.printStackTrace();
            PropMaskHelper.notifyMaskResult$default(helper, null, 1);
        }
    }
}
