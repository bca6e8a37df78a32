/*
 * Shares a ShareData item to one target app by package and activity name, choosing the path from
 * the shareType ordinal. Ordinal 0 saves shareImg through MediaSaver and, inside the save
 * callback, passes the saved file's Uri to ShareHelper.shareFileToApp. Ordinal 1 saves shareVideo
 * and passes the resulting Uri to ShareUtilsKt.share with ShareChannel.DY. Sharing runs only
 * inside these callbacks, so it always waits for the save to report back.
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

public final class DouyinShareHandler implements ShareHandler {
    @Override
    public void share(final Context context, ShareData shareData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        int ordinal = shareData.shareType.ordinal();
        // ordinal 0 reads only shareImg and ordinal 1 only shareVideo; any other ordinal, or a
        // null payload on the chosen branch, returns without saving or sharing
        if (ordinal == 0) {
            ShareImg shareImg = shareData.shareImg;
            if (shareImg != null) {
                new MediaSaver(context, true).saveImage(shareImg.pic, shareImg.isAddLogo, new Function1<SaveResult, Unit>() {
                    @Override // kotlin.jvm.functions.Function1
                    public Unit invoke(SaveResult it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // the file is saved for any context, but sharing needs an Activity; with
                        // another context the save still happens and nothing opens
                        if (context instanceof Activity) {
                            Uri uri = it.uri;
                            // a save result with no Uri ends the share silently
                            if (uri != null) {
                                // hand the saved image straight to the Douyin share activity
                                ShareHelper.shareFileToApp(ShareHelper.INSTANCE, context, uri, CommonKt.stringOrDefault("com.ss.android.ugc.aweme", null, 1), CommonKt.stringOrDefault("com.ss.android.ugc.aweme.share.SystemShareActivity", null, 1), null, 16);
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
                                // the video branch goes through ShareUtilsKt.share with an empty
                                // message instead of naming the activity directly
                                ShareUtilsKt.share(uri, (Activity) context, "", ShareChannel.DY);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }
}
