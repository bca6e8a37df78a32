/*
 * Routes a ShareData by its shareType. Videos and images are saved through MediaSaver using the
 * payload's logo flag, then passed to WeiboUriCallback or WeiboIntentShare respectively. A missing
 * payload for the chosen type leads to nothing being shared.
 */
package app.share.action;

import android.content.Context;

import app.feed.share.MediaSaver;
import app.feed.share.ShareData;
import app.feed.share.ShareHandler;
import app.feed.share.ShareImg;
import app.feed.share.ShareVideo;

import kotlin.jvm.internal.Intrinsics;

public final class ImageShareAction implements ShareHandler {
    @Override
    public void share(Context context, ShareData shareData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        // There is no default case, so GIF and WEB shares fall through untouched.
        switch (shareData.shareType) {
            case VIDEO:
                ShareVideo videoShare = shareData.shareVideo;
                if (videoShare != null) {
                    new MediaSaver(context, true).saveVideo(videoShare.video, videoShare.isAddLogo, new WeiboUriCallback(context));
                }
                break;
            case IMG:
                ShareImg shareImg = shareData.shareImg;
                if (shareImg != null) {
                    new MediaSaver(context, true).saveImage(shareImg.pic, shareImg.isAddLogo, new WeiboIntentShare(context));
                }
                break;
        }
    }
}
