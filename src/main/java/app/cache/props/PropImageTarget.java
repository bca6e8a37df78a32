/*
 * Glide target that turns one loaded image into a square mask video for PropMaskHelper. The bitmap
 * is saved as a JPEG, and ComposeImageMovieManager renders it into an MP4 lasting duration
 * seconds, writing through a "t_" temp file. The final path goes to a MaskPathListener, which
 * passes it to prepareMaskFile. A finished MP4 already on disk is reused without rendering, and
 * each failure branch ends in an empty mask result.
 */
package app.cache.props;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.media.ComposeImageMovieManager;
import app.mk.session.FileSaver;
import app.util.FileNameUtil;

import com.talvetra.moment.mask.MaskModel;

import java.io.File;
import java.io.IOException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class PropImageTarget extends CustomTarget<Bitmap> {
    public final FragmentActivity activity;
    public final PropMaskHelper helper;
    public final String src;
    public final float duration;
    public final String type;
    public final MaskModel mask;
    public final String propId;

    public PropImageTarget(FragmentActivity activity, PropMaskHelper helper, String src, float duration, String type, MaskModel mask, String propId) {
        // Integer.MIN_VALUE for width and height is Glide's original-size marker; the actual size
        // comes from the override set in addMask.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = activity;
        this.helper = helper;
        this.src = src;
        this.duration = duration;
        this.type = type;
        this.mask = mask;
        this.propId = propId;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        PropMaskHelper.notifyMaskResult$default(helper, null, 1);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        // A finishing or destroyed activity stops here with an empty result, and nothing is
        // written to disk.
        if (activity.isFinishing() || activity.isDestroyed()) {
            PropMaskHelper.notifyMaskResult$default(helper, null, 1);
            return;
        }
        // The JPEG is named after the MD5 of src. A null path leads to the empty result in the
        // last branch.
        String imagePath = FileSaver.saveBitmap("tietie_special_props", Intrinsics.stringPlus(FileNameUtil.getMD5(src), ".jpg"), resource);
        if (imagePath != null) {
            String fileName;
            // For "img" the name also holds the duration in whole milliseconds, so one image at
            // different lengths gives different videos. For example, src "a.jpg" with duration 2.5
            // hashes "a.jpg_2500".
            if (Intrinsics.areEqual(type, "img")) {
                fileName = Intrinsics.stringPlus(FileNameUtil.getMD5(src + "_" + (int) (1000 * duration)), ".mp4");
            } else {
                fileName = Intrinsics.stringPlus(FileNameUtil.getMD5(src), ".mp4");
            }
            final MaskPathListener listener = new MaskPathListener(helper, mask, propId);
            try {
                Context context = helper.activity;
                Intrinsics.checkNotNull(context);
                File dir = new File(context.getFilesDir(), "tietie_special_props");
                try {
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File noMediaFile = new File(dir, ".nomedia");
                    if (!noMediaFile.exists()) {
                        noMediaFile.createNewFile();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // A regular file at the final name is taken as a finished render and handed
                // straight on.
                final File overFile = new File(dir, fileName);
                final String overPath = overFile.getAbsolutePath();
                if (overFile.exists() && overFile.isFile()) {
                    listener.onPath(overPath);
                } else {
                    // Rendering writes to "t_" plus the final name, and composeVideo renames the
                    // file once export completes, so a half-written file never carries the final
                    // name.
                    final File tempFile = new File(dir, Intrinsics.stringPlus("t_", fileName));
                    final String tempPath = tempFile.getAbsolutePath();
                    final ComposeImageMovieManager manager = new ComposeImageMovieManager();
                    int size;
                    // The frame size is 720 up to Android 9 (API 28) and 1024 above. addMask
                    // passes the same value to Glide's override, so the image and the frame match.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        size = 720;
                    } else {
                        size = 1024;
                    }
                    manager.videoWidth = size;
                    manager.videoHeight = size;
                    manager.frameRate = 30;
                    manager.bitRate = 5000000;
                    manager.imageWidth = size;
                    manager.imageHeight = size;
                    // Export starts only from the prepare callback, through composeVideo.
                    manager.prepare(CollectionsKt.listOf(imagePath), CollectionsKt.listOf(duration),
                            () -> PropMaskHelper.composeVideo(manager, tempPath, listener, tempFile, overFile, overPath));
                }
            } catch (Exception e2) {
                // Any failure while preparing reports a null path, which MaskPathListener turns
                // into an empty result.
                e2.printStackTrace();
                listener.onPath(null);
            }
        } else {
            PropMaskHelper.notifyMaskResult$default(helper, null, 1);
        }
    }
}
