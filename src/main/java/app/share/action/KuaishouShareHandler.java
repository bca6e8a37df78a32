/*
 * Shares a ShareData item to one target app by package and activity name, branching on the
 * shareType ordinal. For ordinal 0 the image is saved through MediaSaver, and the callback sends
 * the saved Uri straight to that activity through ShareHelper.shareFileToApp. For ordinal 1 the
 * video is saved and its Uri goes to ShareUtilsKt.share with ShareChannel.KS. No share starts
 * until the save callback fires.
 */
package app.share.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import app.feed.share.MediaSaver;
import app.feed.share.SaveResult;
import app.feed.share.ShareChannel;
import app.feed.share.ShareData;
import app.feed.share.ShareHandler;
import app.feed.share.ShareImg;
import app.feed.share.ShareUtilsKt;
import app.feed.share.ShareVideo;
import app.util2.CommonKt;
import app.util2.ShareHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class KuaishouShareHandler implements ShareHandler {
    @Override
    public void share(final Context context, ShareData shareData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        int ordinal = shareData.shareType.ordinal();
        // ordinal 0 uses shareImg and ordinal 1 uses shareVideo; any other ordinal, or a null
        // payload for the branch taken, does nothing
        if (ordinal == 0) {
            ShareImg shareImg = shareData.shareImg;
            if (shareImg != null) {
                new MediaSaver(context, true).saveImage(shareImg.pic, shareImg.isAddLogo, new Function1<SaveResult, Unit>() {
                    @Override // kotlin.jvm.functions.Function1
                    public Unit invoke(SaveResult it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // the image is saved whatever the context, but a non-Activity context
                        // skips the share step
                        if (context instanceof Activity) {
                            Uri uri = it.uri;
                            // a save that yields no Uri ends here without sharing
                            if (uri != null) {
                                Intrinsics.checkNotNullParameter(context, "context");
                                Intrinsics.checkNotNullParameter(uri, "uri");
                                Intrinsics.checkNotNullParameter(ShareChannel.KS, "channel");
                                // the package and activity names go through
                                // CommonKt.stringOrDefault before ShareHelper.shareFileToApp
                                // targets that activity with the saved Uri
                                ShareHelper.shareFileToApp(ShareHelper.INSTANCE, context, uri, CommonKt.stringOrDefault("com.smile.gifmaker", null, 1), CommonKt.stringOrDefault("com.yxcorp.gifshow.activity.UriRouterActivity", null, 1), null, 16);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        } else if (ordinal == 1) {
            ShareVideo shareVideo = shareData.shareVideo;
            if (shareVideo != null) {
                new MediaSaver(context, true).saveVideo(shareVideo.video, shareVideo.isAddLogo, new Function1<Uri, Unit>() {
                    @Override // kotlin.jvm.functions.Function1
                    public Unit invoke(Uri uri) {
                        if (uri != null) {
                            if (context instanceof Activity) {
                                // video needs both a non-null Uri and an Activity, and it is
                                // shared with an empty message on ShareChannel.KS
                                ShareUtilsKt.share(uri, (Activity) context, "", ShareChannel.KS);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }
}
