/*
 * Video-save callback bound to a context: with a non-null Uri and an Activity context, it calls
 * ShareUtilsKt.share with an empty message and ShareChannel.WEIBO, and otherwise does nothing.
 */
package app.share.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import app.feed.share.ShareChannel;
import app.feed.share.ShareUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WeiboUriCallback extends Lambda<Unit> implements Function1<Uri, Unit> {
    public final Context context;

    public WeiboUriCallback(Context context) {
        super(1);
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Uri uri) {
        // a null Uri from the save is checked first, so the context is never inspected for a
        // failed save
        if (uri != null) {
            Context context = this.context;
            if (context instanceof Activity) {
                ShareUtilsKt.share(uri, (Activity) context, "", ShareChannel.WEIBO);
            }
        }
        return Unit.INSTANCE;
    }
}
