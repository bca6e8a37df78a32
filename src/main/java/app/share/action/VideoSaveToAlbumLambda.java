/*
 * Called with the URI of a saved video. When the URI is non-null and the context is an Activity,
 * it shares the URI on ShareChannel.WX with a fixed message; otherwise it does nothing.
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

public final class VideoSaveToAlbumLambda extends Lambda<Unit> implements Function1<Uri, Unit> {
    public final Context context;

    public VideoSaveToAlbumLambda(Context context) {
        super(1);
        this.context = context;
    }

    @Override
    public Unit invoke(Uri it) {
        if (it != null) {
            Context context = this.context;
            // An Activity is required because ShareUtilsKt.share takes one.
            if (context instanceof Activity) {
                ShareUtilsKt.share(it, (Activity) context, "视频已保存到相册", ShareChannel.WX);
            }
        }
        return Unit.INSTANCE;
    }
}
