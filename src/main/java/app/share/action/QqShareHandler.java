/*
 * Shares a ShareData item through the QQ helpers, with three paths picked by the shareType
 * ordinal. For ordinal 0 the image is saved, then QqShareHelper.shareImageToQq gets the saved
 * file's absolute path and 0. For ordinal 1 the video is saved, then ShareUtilsKt.share gets its
 * Uri, a message and ShareChannel.QQ. For ordinal 2 the handler launches QqShareWebTask on the IO
 * dispatcher in the activity's lifecycle scope.
 */
package app.share.action;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import app.feed.share.MediaSaver;
import app.feed.share.SaveResult;
import app.feed.share.ShareChannel;
import app.feed.share.ShareData;
import app.feed.share.ShareHandler;
import app.feed.share.ShareImg;
import app.feed.share.ShareUtilsKt;
import app.feed.share.ShareVideo;
import app.feed.share.ShareWeb;
import app.push2.QqShareHelper;
import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class QqShareHandler implements ShareHandler {
    @Override
    public void share(final Context context, ShareData shareData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        int ordinal = shareData.shareType.ordinal();
        if (ordinal == 0) {
            ShareImg shareImg = shareData.shareImg;
            if (shareImg != null) {
                new MediaSaver(context, true).saveImage(shareImg.pic, shareImg.isAddLogo, new Function1<SaveResult, Unit>() {
                    @Override // kotlin.jvm.functions.Function1
                    public Unit invoke(SaveResult it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        if (context instanceof Activity) {
                            // the image goes over as a file path rebuilt from dirName and
                            // fileName, not as the Uri, so this branch has no Uri null check
                            QqShareHelper.getInstance().shareImageToQq((Activity) context, new File(it.dirName, it.fileName).getAbsolutePath(), "ShareApp", 0, null);
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        } else if (ordinal != 1) {
            if (ordinal == 2) {
                ShareWeb shareWeb = shareData.shareWeb;
                if (shareWeb != null) {
                    // an AppCompatActivity is needed for the lifecycle scope and for the task's
                    // Activity cast; with any other context the web share is skipped
                    if (context instanceof AppCompatActivity) {
                        // the coroutine belongs to the activity's lifecycleScope, so it is
                        // cancelled if the activity is destroyed first
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) context), Dispatchers.getIO(), CoroutineStart.DEFAULT, new QqShareWebTask(shareWeb, context, null));
                    }
                }
            }
        } else {
            ShareVideo shareVideo = shareData.shareVideo;
            if (shareVideo != null) {
                new MediaSaver(context, true).saveVideo(shareVideo.video, shareVideo.isAddLogo, new Function1<Uri, Unit>() {
                    @Override // kotlin.jvm.functions.Function1
                    public Unit invoke(Uri uri) {
                        if (uri != null) {
                            if (context instanceof Activity) {
                                // a save with a null Uri, or a non-Activity context, ends without
                                // sharing
                                ShareUtilsKt.share(uri, (Activity) context, "视频已保存到相册", ShareChannel.QQ);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }
}
