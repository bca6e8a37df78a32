/*
 * Image-save callback bound to a context. When that context is an Activity and the save produced a
 * Uri, it sends the Uri to a fixed package and activity through ShareHelper.shareFileToApp;
 * otherwise it returns Unit without sharing.
 */
package app.share.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import app.feed.share.SaveResult;
import app.feed.share.ShareChannel;
import app.util2.CommonKt;
import app.util2.ShareHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WeiboIntentShare extends Lambda<Unit> implements Function1<SaveResult, Unit> {
    /**
     * this is the context given at construction, checked on each invoke rather than when built
     */
    public final Context context;

    public WeiboIntentShare(Context context) {
        super(1);
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(SaveResult saveResult) {
        Intrinsics.checkNotNullParameter(saveResult, "it");
        Context context = this.context;
        if (context instanceof Activity) {
            Uri uri = saveResult.uri;
            if (uri != null) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(uri, "uri");
                Intrinsics.checkNotNullParameter(ShareChannel.WEIBO, "channel");
                // the names pass through CommonKt.stringOrDefault before shareFileToApp targets
                // that activity
                ShareHelper.shareFileToApp(ShareHelper.INSTANCE, context, uri, CommonKt.stringOrDefault("com.sina.weibo", null, 1), CommonKt.stringOrDefault("com.sina.weibo.composerinde.ComposerDispatchActivity", null, 1), null, 16);
            }
        }
        return Unit.INSTANCE;
    }
}
