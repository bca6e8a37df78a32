/*
 * Accepts any share request and ignores it: apart from the non-null checks on its arguments,
 * nothing is saved, opened or logged.
 */
package app.share.action;

import android.content.Context;

import app.feed.share.ShareData;
import app.feed.share.ShareHandler;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpShareHandler implements ShareHandler {
    @Override
    public void share(Context context, ShareData shareData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
    }
}
