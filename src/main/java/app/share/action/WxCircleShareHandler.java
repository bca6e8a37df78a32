/*
 * Shares a ShareData item to the WeChat timeline channel, branching on the shareType ordinal. For
 * ordinal 0 the image is saved, and SaveResultCallback.INSTANCE hands the bitmap to WeChatShare.
 * For ordinal 1 the video is saved, and its Uri goes to ShareUtilsKt.share with
 * ShareChannel.WX_CIRCLE. For ordinal 2 the handler launches WxCircleShareWebTask on the IO
 * dispatcher, and no other ordinal does anything.
 */
package app.share.action;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import app.feed.share.MediaSaver;
import app.feed.share.ShareChannel;
import app.feed.share.ShareData;
import app.feed.share.ShareHandler;
import app.feed.share.ShareImg;
import app.feed.share.ShareUtilsKt;
import app.feed.share.ShareVideo;
import app.feed.share.ShareWeb;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.GlobalScope;

public final class WxCircleShareHandler implements ShareHandler {
    @Override
    public void share(final Context context, ShareData shareData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        int ordinal = shareData.shareType.ordinal();
        if (ordinal == 0) {
            ShareImg shareImg = shareData.shareImg;
            if (shareImg != null) {
                // the shared singleton callback needs no context, so the image branch has no
                // Activity check
                new MediaSaver(context, true).saveImage(shareImg.pic, shareImg.isAddLogo, SaveResultCallback.INSTANCE);
            }
        } else if (ordinal == 1) {
            ShareVideo shareVideo = shareData.shareVideo;
            if (shareVideo != null) {
                new MediaSaver(context, true).saveVideo(shareVideo.video, shareVideo.isAddLogo, new Function1<Uri, Unit>() {
                    @Override // kotlin.jvm.functions.Function1
                    public Unit invoke(Uri uri) {
                        if (uri != null) {
                            if (context instanceof Activity) {
                                // unlike the empty message used by some channels, a non-empty
                                // message is passed here
                                ShareUtilsKt.share(uri, (Activity) context, "\u89c6\u9891\u5df2\u4fdd\u5b58\u5230\u76f8\u518c", ShareChannel.WX_CIRCLE);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        } else if (ordinal == 2) {
            ShareWeb shareWeb = shareData.shareWeb;
            if (shareWeb != null) {
                // GlobalScope is not tied to any lifecycle, so the web share needs no Activity and
                // is not cancelled when the screen closes
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new WxCircleShareWebTask(shareWeb, null));
            }
        }
    }
}
