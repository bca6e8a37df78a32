/*
 * Dispatches a ShareData to one of four share routes by its shareType, and skips the route when
 * the matching payload is null. GIF shares first go through MediaSaver's storage permission and
 * then the ComposeShareLambda, GifGenerateCallback, GifSaveCallback chain. Videos are saved and
 * handed to VideoSaveToAlbumLambda. Images are shared directly when they are already a bitmap, or
 * saved first and passed to BitmapSaveLambda. Web pages are shared on an IO coroutine, and any
 * other type is ignored.
 */
package app.share.action;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.content.Context;

import app.feed.share.MediaSaver;
import app.feed.share.MediaType2;
import app.feed.share.ShareData;
import app.feed.share.ShareGif;
import app.feed.share.ShareHandler;
import app.feed.share.ShareImg;
import app.feed.share.ShareVideo;
import app.feed.share.ShareWeb;
import app.push2.WeChatShare;


import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class WxShareAction implements ShareHandler {

    @Override
    public void share(Context context, ShareData shareData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        switch (shareData.shareType) {
            case GIF:
                ShareGif gifShare = shareData.shareGif;
                if (gifShare != null) {
                    // The GIF is composed only after the permission callback runs, not here.
                    new MediaSaver(context, true).withStoragePermission(context, new ComposeShareLambda(context, gifShare));
                }
                break;
            case VIDEO:
                ShareVideo videoShare = shareData.shareVideo;
                if (videoShare != null) {
                    new MediaSaver(context, true).saveVideo(videoShare.video, videoShare.isAddLogo, new VideoSaveToAlbumLambda(context));
                }
                break;
            case IMG:
                ShareImg shareImg = shareData.shareImg;
                if (shareImg != null) {
                    // A ready bitmap skips MediaSaver, so isAddLogo is not applied to it.
                    if (shareImg.mediaType == MediaType2.BITMAP) {
                        WeChatShare.getInstance().shareImage(shareImg.bitmap, 0);
                    } else {
                        new MediaSaver(context, true).saveImage(shareImg.pic, shareImg.isAddLogo, BitmapSaveLambda.INSTANCE);
                    }
                }
                break;
            case WEB:
                ShareWeb shareWeb = shareData.shareWeb;
                if (shareWeb != null) {
                    // Web shares run only when context is an AppCompatActivity, which is then used
                    // as the LifecycleOwner. Any other context drops the share.
                    if (context instanceof androidx.appcompat.app.AppCompatActivity) {//在页面的生命周期作用域中执行
                        // The coroutine runs on Dispatchers.IO inside the activity's
                        // lifecycleScope, so its lifetime is tied to that activity's lifecycle.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) context), Dispatchers.getIO(), CoroutineStart.DEFAULT, new WxShareWebCoroutine(shareWeb, null));
                    }
                }
                break;
            default:
                break;
        }
    }

}
