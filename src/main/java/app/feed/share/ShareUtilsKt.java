/*
 * Maps a share channel to a target app (package plus activity class) and either sends a file URI
 * straight to that activity or shows a one-item dialog that only opens the app. share calls
 * targetFor first and does nothing when it returns null, which happens for ordinal 0 and any
 * ordinal above 7. Ordinals 1, 3, 5, 6 and 7 send the file directly; only 2 and 4 reach the
 * dialog.
 */
package app.feed.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;

import app.util2.ShareHelper;
import app.util2.ShareTarget;

import kotlin.jvm.internal.Intrinsics;

public final class ShareUtilsKt {

    /**
     * Selection goes purely by enum ordinal, so reordering ShareChannel constants silently changes
     * which app each channel opens; ordinals 3 and 4 resolve to the same package and activity.
     */
    public static final ShareTarget targetFor(ShareChannel shareChannel) {
        Intrinsics.checkNotNullParameter(shareChannel, "channel");
        int ordinal = shareChannel.ordinal();
        if (ordinal == 1) {
            return new ShareTarget("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        }
        if (ordinal == 2) {
            return new ShareTarget("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        if (ordinal == 3) {
            return new ShareTarget("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        }
        if (ordinal == 4) {
            return new ShareTarget("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        }
        if (ordinal == 5) {
            return new ShareTarget("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.share.SystemShareActivity");
        }
        if (ordinal == 6) {
            return new ShareTarget("com.smile.gifmaker", "com.yxcorp.gifshow.activity.UriRouterActivity");
        }
        if (ordinal != 7) {
            return null;
        }
        return new ShareTarget("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
    }

    public static final void share(Uri uri, Activity activity, String title, ShareChannel shareChannel) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(shareChannel, "channel");
        // A null target ends the call with no dialog, no intent and no error.
        ShareTarget targetFor = targetFor(shareChannel);
        if (targetFor != null) {
            int channelOrdinal = shareChannel.ordinal();
            // These five ordinals hand the URI to the target activity; mask 16 is passed through
            // unchanged to the helper's default-argument handling.
            if (channelOrdinal == 1 || channelOrdinal == 3 || channelOrdinal == 5 || channelOrdinal == 6 || channelOrdinal == 7) {
                String packageName = targetFor.packageName;
                String className = targetFor.className;
                // mask 16 leaves the last parameter at its default value
                ShareHelper.shareFileToApp(ShareHelper.INSTANCE, activity, uri, packageName, className, null, 16);
                return;
            }
            // Only ordinals 2 and 4 get here, so the dialog's single item shows the label chosen
            // for one of those two channels.
            int ordinal = shareChannel.ordinal();
            String[] ids = new String[1];
            if (ordinal != 1) {
                if (ordinal == 2) {
                    ids[0] = "上传至朋友圈";
                } else if (ordinal == 3) {
                    ids[0] = "去QQ发送给好友";
                } else if (ordinal == 4) {
                    ids[0] = "上传至QQ空间";
                } else if (ordinal == 5) {
                    ids[0] = "上传至抖音";
                } else if (ordinal == 6) {
                    ids[0] = "上传至快手";
                } else if (ordinal != 7) {
                    ids[0] = "";
                } else {
                    ids[0] = "上传至微博";
                }
            } else {
                ids[0] = "去微信发送给好友";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);

            // Tapping the item only launches the target package; the URI is not passed, so the
            // file is not attached to anything here.
            builder.setItems(ids, (dialogInterface, position) ->
                ShareHelper.INSTANCE.launchApp(activity, targetFor.packageName));

            builder.create().show();
        }
    }
}
