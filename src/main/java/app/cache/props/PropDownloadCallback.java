package app.cache.props;

import app.audio.process.OnProgressListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * Progress listener for the recording started in prepareMaskFile. Only the finish event is used.
 */
public final class PropDownloadCallback implements OnProgressListener {
    public final File tempFile;
    public final File overFile;
    public final PropMaskHelper helper;
    public final String overPath;

    public PropDownloadCallback(File file, File file2, PropMaskHelper propMaskHelper, String str) {
        this.tempFile = file;
        this.overFile = file2;
        this.helper = propMaskHelper;
        this.overPath = str;
    }

    @Override
    public void onProgress(float f2) {
    }

    @Override
    public void onFinish() {
        try {
            // Moving the temp file to the final name makes later calls hit the cache. Any
            // exception is reported as "".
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
