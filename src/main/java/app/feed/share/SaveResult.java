/*
 * Outcome handed to an image-save callback: the bitmap and the directory and file names, which
 * must be non-null, and a Uri that may be null; all fields are final.
 */
package app.feed.share;

import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class SaveResult {
    public final Bitmap bitmap;
    public final String dirName;
    public final String fileName;
    public final Uri uri;

    public SaveResult(Bitmap bitmap, String dirName, String fileName, Uri uri) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(dirName, "dirName");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.bitmap = bitmap;
        this.dirName = dirName;
        this.fileName = fileName;
        this.uri = uri;
    }
}
